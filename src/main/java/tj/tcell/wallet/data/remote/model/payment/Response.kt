/*
 * Wraps the payment_method array of a payment-method response in a required, non-null list.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response(

    @Json(name = "payment_method")
    val paymentMethod: List<PaymentMethod>
)
