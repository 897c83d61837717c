/*
 * Holds one product media entry; each Kotlin property is mapped by @Json to its snake_case JSON
 * key.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductMedia(
    @Json(name="file_uri")
    val fileUri: String,
    @Json(name="id")
    val id: Int,
    @Json(name="is_default")
    val isDefault: Int,
    @Json(name="position")
    val position: Int
)
