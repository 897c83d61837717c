/*
 * Groups AllPeriod lists by day, month and week, each an empty list when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableServices(
    @Json(name = "day")
    val day: List<AllPeriod>? = listOf(),
    @Json(name = "month")
    val month: List<AllPeriod>? = listOf(),
    @Json(name = "week")
    val week: List<AllPeriod>? = listOf(),
)
