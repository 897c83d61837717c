/*
 * Models one charged event with its name, numeric type and start time, plus the charge sum and
 * traffic sum kept as text.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.financenext

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventNext(
    @Json(name = "event_name")
    val eventName: String,
    @Json(name = "event_type")
    val eventType: Int,
    @Json(name = "start_time")
    val startTime: String,
    @Json(name = "sum_charge")
    val sumCharge: String,
    @Json(name = "sum_traffic")
    val sumTraffic: String,
)
