/*
 * Moshi adapter target for a news item. anonce, author, cre_date, fulltext, img and tags must be
 * present; only img_avatar may be missing, and then it is null.
 */
package tj.tcell.mytcell.presentation.home.news.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class New(
    @Json(name = "anonce") val anonce: String,
    @Json(name = "author") val author: String,
    @Json(name = "cre_date") val creDate: String,
    @Json(name = "fulltext") val fulltext: String,
    @Json(name = "img") val img: String,
    @Json(name = "img_avatar") val avatar: String? = null,
    @Json(name = "tags") val tags: List<String>
)
