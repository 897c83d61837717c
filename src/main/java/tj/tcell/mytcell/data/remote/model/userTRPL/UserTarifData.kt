/*
 * Models tariff data as read from JSON, namely an expiry, identifiers, text, price, charge and a
 * list of Pack; each property is nullable and defaults when its key is missing.
 */
package tj.tcell.mytcell.data.remote.model.userTRPL

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTarifData(
    @Json(name = "expireDate")
    val expireDate: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "img")
    val img: String? = "",
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "desc")
    val desc: String? = "",
    @Json(name = "packs")
    val packs: List<Pack>? = listOf(),
    @Json(name = "price")
    val price: Double? = 0.0,
    @Json(name = "charge")
    val charge: Double? = 0.0
)
