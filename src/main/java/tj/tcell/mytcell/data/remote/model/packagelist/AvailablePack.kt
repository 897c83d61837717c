/*
 * Describes one purchasable pack with its description, id, name, price and unit id; each property
 * is nullable and has a default.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePack(
    @Json(name = "desc")
    val desc: String? = "",

    @Json(name = "id")
    val packID: Int? = 0,

    @Json(name = "name")
    val packName: String? = "",

    @Json(name = "price")
    val price: Double? = 0.0,

    @Json(name = "unitID")
    val unitID: Int? = 0
)
