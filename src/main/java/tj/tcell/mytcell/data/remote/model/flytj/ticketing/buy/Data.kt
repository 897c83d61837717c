/*
 * Moshi-mapped payload of seven nullable properties: booking and order statuses, currency, payment
 * id and link, session id and a Double value, each defaulting to an empty string or zero.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing.buy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "booking_status")
    val bookingStatus: String? = "",
    @Json(name = "currency")
    val currency: String? = "",
    @Json(name = "order_status")
    val orderStatus: String? = "",
    @Json(name = "payment_id")
    val paymentId: Int? = 0,
    @Json(name = "payment_link")
    val paymentLink: String? = "",
    @Json(name = "session_id")
    val sessionId: String? = "",
    @Json(name = "value")
    val value: Double? = 0.0
)
