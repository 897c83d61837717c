/*
 * Billing event record whose five nullable fields fall back to empty strings or 0 when their JSON
 * keys are absent.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
  @Json(name = "event_name")
  val eventName: String? = "",
  @Json(name = "event_type")
  val eventType: Int? = 0,
  @Json(name = "start_time")
  val startTime: String? = "",
  @Json(name = "sum_charge")
  val sumCharge: String? = "",
  @Json(name = "sum_traffic")
  val sumTraffic: String? = ""
)
