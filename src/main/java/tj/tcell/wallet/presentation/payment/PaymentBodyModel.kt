/*
 * Request body pairing a payment id with an amount, serialized by Moshi under the keys payment_id
 * and amount.
 */
package tj.tcell.wallet.presentation.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentBodyModel(
    @Json(name = "payment_id")
    val paymentId: Int,
    @Json(name = "amount")
    val amount: Double
)
