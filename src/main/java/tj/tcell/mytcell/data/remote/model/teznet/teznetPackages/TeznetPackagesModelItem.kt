/*
 * One package entry with description, id, name and price; each field is nullable and falls back to
 * its default when its JSON key is missing.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetPackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeznetPackagesModelItem(
    @Json(name = "desc")
    val desc: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "price")
    val price: Double? = 0.0
)
