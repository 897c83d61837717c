/*
 * Models the detalization response, in which the JSON key expression maps to queueList. results
 * has no default and cannot be null, so every payload must include it.
 */
package tj.tcell.mytcell.data.remote.model.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetalizationModel(
    @Json(name = "current_month")
    val currentMonth: String? = "",
    @Json(name = "daily_det")
    val dailyDet: List<DailyDet>? = emptyList(),
    @Json(name = "download_price")
    val downloadPrice: Int? = 0,
    @Json(name = "months_free")
    val monthsFree: Int? = 0,
    @Json(name = "expression")
    val queueList: List<String>? = emptyList(),
    @Json(name = "results")
    val results: Results,
)
