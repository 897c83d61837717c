/*
 * Carries the values for a payment request, with four optional integer amounts, an optional list
 * of integer serv_id values and an optional total_price, each tied to its snake_case JSON key.
 */
package tj.tcell.mytcell.data.remote.model.contructor.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConstructorPaymentBody(
    @Json(name = "mb_val")
    val mbVal: Int?,
    @Json(name = "min_val")
    val minVal: Int?,
    @Json(name = "minrt_val")
    val minrtVal: Int?,
    @Json(name = "serv_id")
    val servId: List<Int>?,
    @Json(name = "sms_val")
    val smsVal: Int?,
    @Json(name = "total_price")
    val totalPrice: Double?
)
