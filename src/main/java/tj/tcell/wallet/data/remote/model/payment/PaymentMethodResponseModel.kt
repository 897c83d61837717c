/*
 * Top-level payment-method response body: message, status and the nested Response, all required
 * with no defaults.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodResponseModel(

    @Json(name = "message")
    val message: String,

    @Json(name = "response")
    val response: Response,

    @Json(name = "status")
    val status: String
)
