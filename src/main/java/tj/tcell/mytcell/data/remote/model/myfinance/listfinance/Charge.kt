/*
 * Carries one event line with a name, an integer event_type and a summ value kept as a string; all
 * three keys are required.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Charge(
    @Json(name = "event_name")
    val eventName: String,
    @Json(name = "event_type")
    val eventType: Int,
    @Json(name = "summ")
    val summ: String
)
