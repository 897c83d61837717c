/*
 * Category detail with its news items; absent JSON keys give 0, empty name, empty list.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCategoryDetailModel(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "news")
    val news: List<New>? = listOf()
)
