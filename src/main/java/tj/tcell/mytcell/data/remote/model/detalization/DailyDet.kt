/*
 * Holds the five fields of one daily_det entry; every property is nullable and gets the default
 * shown when its JSON key is missing.
 */
package tj.tcell.mytcell.data.remote.model.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyDet(
    @Json(name = "dialed")
    val dialed: String? = "",
    @Json(name = "event_type")
    val eventType: Int? = 0,
    @Json(name = "start_time")
    val startTime: String? = "",
    @Json(name = "sum_charge")
    val sumCharge: String? = "",
    @Json(name = "sum_traffic")
    val sumTraffic: String? = ""
)
