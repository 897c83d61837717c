/*
 * Holds an image id and its URL, both nullable with defaults 0 and "".
 */
package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "img_url")
    val imgUrl: String? = ""
)
