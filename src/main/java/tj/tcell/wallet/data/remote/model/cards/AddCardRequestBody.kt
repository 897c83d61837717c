/*
 * Carries nine values written as a JSON object, with snake_case keys where the names differ; none
 * is nullable and none has a default, so decoding needs every key.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCardRequestBody(
    @Json(name = "lang_id")
    val langId: Int,
    val token: String,
    val msisdn: String,
    val code: String,
    @Json(name = "card_type")
    val cardType: Int,
    @Json(name = "device_imei")
    val deviceImei: String,
    @Json(name = "device_model")
    val deviceModel: String,
    @Json(name = "device_id")
    val deviceId: String,
    @Json(name = "customer_id")
    val customerId: String
)
