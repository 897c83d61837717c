/*
 * Describes a statistics response; every property has a default, so any of its three keys may be
 * absent from the JSON.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryStatisticsModel(
    @Json(name = "ResultCode") val resultCode: Int? = 0,
    @Json(name = "ResultDescription") val resultDescription: String? = "",
    @Json(name = "Statistics") val statistics: List<Statistic> = listOf()
)
