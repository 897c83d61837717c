package tj.tcell.mytcell.presentation.home.news.model

import moshi.Json
import moshi.JsonClass

/**
 * news has no default, so a payload without it fails to parse.
 */
@JsonClass(generateAdapter = true)
data class NewsModel(
    @Json(name = "news")
    val news: List<New>
)
