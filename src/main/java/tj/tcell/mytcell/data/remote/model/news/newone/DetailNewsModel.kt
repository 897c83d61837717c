/*
 * Holds a news item's detail fields, each bound to a snake_case JSON key. All of them are nullable
 * with defaults of "" or 0, so a missing key leaves a non-null value.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailNewsModel(
    @Json(name = "created_at") val createdAt: String? = "",
    @Json(name = "description") val description: String? = "",
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "image_mobile") val imageMobile: String? = "",
    @Json(name = "link") val link: String? = "",
    @Json(name = "short_description") val shortDescription: String? = "",
    @Json(name = "title") val title: String? = ""
)
