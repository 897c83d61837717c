/*
 * Holds paging details for a history response; page number, page size and record total each
 * default to zero.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "page_number")
    val pageNumber: Int? = 0,
    @Json(name = "page_size")
    val pageSize: Int? = 0,
    @Json(name = "total_records")
    val totalRecords: Int? = 0
)
