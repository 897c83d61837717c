/*
 * Category record read from JSON: the icon URI may be null or absent, while id and name are
 * required.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductCategory(
    @Json(name = "icon_uri")
    val iconUri: String?,
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String
)
