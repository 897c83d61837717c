/*
 * Describes one payment method in the payment-method response; every property has a default, so a
 * JSON object lacking any of its keys still decodes.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethod(

    @Json(name = "balance")
    val balance: Double = 0.0,

    @Json(name = "card_number")
    val cardNumber: String = "",

    @Json(name = "icon")
    val icon: String = "",

    @Json(name = "id")
    val id: Int = 0,

    @Json(name = "title")
    val title: String = "",

    @Json(name = "type")
    val type: String = ""
)
