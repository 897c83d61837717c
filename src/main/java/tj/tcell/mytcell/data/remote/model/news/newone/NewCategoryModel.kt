/*
 * Holds one page of a news category: the category, paging counters and DataX items. An absent key
 * leaves its default, such as 0 or an empty list.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewCategoryModel(
    @Json(name = "category")
    val category: Category? = Category(),
    @Json(name = "currentPage")
    val currentPage: Int? = 0,
    @Json(name = "data")
    val `data`: List<DataX>? = listOf(),
    @Json(name = "pageSize")
    val pageSize: Int? = 0,
    @Json(name = "totalCount")
    val totalCount: Int? = 0,
    @Json(name = "totalPages")
    val totalPages: Int? = 0
)
