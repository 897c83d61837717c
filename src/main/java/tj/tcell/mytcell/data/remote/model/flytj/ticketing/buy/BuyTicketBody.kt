/*
 * Moshi-mapped object with six nullable properties: failure and return URLs, order and session
 * ids, a payment system id and a nested TotalPrice, each defaulting to empty or zero.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing.buy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyTicketBody(
    @Json(name = "fail_url")
    val failUrl: String? = "",
    @Json(name = "order_id")
    val orderId: String? = "",
    @Json(name = "payment_system_id")
    val paymentSystemId: Int? = 0,
    @Json(name = "return_url")
    val returnUrl: String? = "",
    @Json(name = "session_id")
    val sessionId: String? = "",
    @Json(name = "total_price")
    val totalPrice: TotalPrice? = TotalPrice()
)
