/*
 * Carries the nine values of a cards request; the @Json annotations set the snake_case keys, and
 * token, msisdn and code keep their own names.
 */
package tj.tcell.wallet.data.remote.model.cards

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi serializes this class through GetCardsRequestBodyJsonAdapter.
 */
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class GetCardsRequestBody(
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
