/*
 * Holds one page of client records read through Moshi: the entries and the paging counters, each
 * falling back to zero or an empty list when missing.
 */
package tj.tcell.mytcell.data.remote.model.b2bClients

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class B2BClientsData(
    @Json(name = "currentPage")
    val currentPage: Int = 0,
    @Json(name = "data")
    val `data`: List<Data> = listOf(),
    @Json(name = "pageSize")
    val pageSize: Int = 0,
    @Json(name = "totalCount")
    val totalCount: Int = 0,
    @Json(name = "totalPages")
    val totalPages: Int = 0
)
