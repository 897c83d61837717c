/*
 * Carries one event record whose five fields are all required and non-null: a name, an integer
 * type, and start time, charge and traffic values held as strings.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    @Json(name = "event_name")
    val eventName: String,
    @Json(name = "event_type")
    val eventType: Int,
    @Json(name = "start_time")
    val startTime: String,
    @Json(name = "sum_charge")
    val sumCharge: String,
    @Json(name = "sum_traffic")
    val sumTraffic: String
)
