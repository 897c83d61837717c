/*
 * Holds the list of news items read from the JSON key news, which is required.
 */
package tj.tcell.mytcell.presentation.home.news.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsModel(
    @Json(name = "news")
    val news: List<New>
)
