package tj.tcell.wallet.data.remote.model.payment

import gm.Json
import gm.JsonClass

/**
 * payment_method has no default, so its absence makes deserialization fail.
 */
@JsonClass(generateAdapter = true)
data class Response(

    @Json(name = "payment_method")
    val paymentMethod: List<PaymentMethod>
)
