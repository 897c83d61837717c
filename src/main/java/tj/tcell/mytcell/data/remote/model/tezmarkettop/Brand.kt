/*
 * Holds one brand read from JSON; description may be any JSON value, or absent.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Brand(
    @Json(name = "description") val description: Any?,
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String
)
