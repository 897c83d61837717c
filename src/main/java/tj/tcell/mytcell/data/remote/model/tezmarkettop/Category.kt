/*
 * Holds one category read from JSON: icon URI, numeric id and name, all required.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "icon_uri") val iconUri: String,
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String
)
