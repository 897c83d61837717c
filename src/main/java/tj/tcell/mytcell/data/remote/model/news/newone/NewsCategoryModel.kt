/*
 * Holds one page of a paged news category response: the category, paging counters and the item
 * list. Every property is nullable and has its own default.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses NewsCategoryModelJsonAdapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class NewsCategoryModel(
    @Json(name = "category")
    val category: CategoryX? = CategoryX(),
    @Json(name = "currentPage")
    val currentPage: Int? = 0,
    @Json(name = "data")
    val data: List<Data>? = emptyList(),
    @Json(name = "pageSize")
    val pageSize: Int? = 0,
    @Json(name = "totalCount")
    val totalCount: Int? = 0,
    @Json(name = "totalPages")
    val totalPages: Int? = 0
)
