/*
 * Holds one page of story Data items with paging counters; each field is nullable and defaults to
 * zero or an empty list when missing.
 */
package tj.tcell.mytcell.data.remote.model.home.stories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryModel(
    @Json(name = "currentPage")
    val currentPage: Int? = 0,
    @Json(name = "data")
    val `data`: List<Data>? = emptyList(),
    @Json(name = "pageSize")
    val pageSize: Int? = 0,
    @Json(name = "totalCount")
    val totalCount: Int? = 0,
    @Json(name = "totalPages")
    val totalPages: Int? = 0
)
