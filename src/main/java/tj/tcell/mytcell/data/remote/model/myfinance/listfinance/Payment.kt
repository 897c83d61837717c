/*
 * One payment entry in a finance listing, holding its event name, an integer event type and the
 * amount as a string under the key summ.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class Payment(
    @Json(name = "event_name")
    val eventName: String,

    @Json(name = "event_type")
    val eventType: Int,

    @Json(name = "summ")
    val summ: String,
)
