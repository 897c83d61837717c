/*
 * Holds one page of notifications: the paging counters and the Data records on that page. When a
 * key is missing, a property falls back to zero or an empty list.
 */
package tj.tcell.mytcell.data.remote.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsData(
    @Json(name = "currentPage")
    val currentPage: Int = 0,
    @Json(name = "data")
    val data: List<Data> = emptyList(),
    @Json(name = "pageSize")
    val pageSize: Int = 0,
    @Json(name = "totalCount")
    val totalCount: Int = 0,
    @Json(name = "totalPages")
    val totalPages: Int = 0
)
