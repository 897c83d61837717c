/*
 * Maps a news entry. Unlike news.New, imageMobile here is a String, so an object or array under
 * that key makes decoding fail.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class New(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "image_mobile") val imageMobile: String? = null,
    @Json(name = "icon_url") val iconUrl: String? = null,
    @Json(name = "short_description") val shortDescription: String? = null,
    @Json(name = "title") val title: String? = null
)
