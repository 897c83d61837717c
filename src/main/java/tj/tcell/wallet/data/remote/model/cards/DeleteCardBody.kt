/*
 * Holds the request body that deletes a card. It carries language, msisdn, a code, card type,
 * device, customer and card identifiers, and @Json maps each one to its snake_case key.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null and has no default, so the adapter rejects a body that lacks any key.
 */
@JsonClass(generateAdapter = true)
data class DeleteCardBody(
    @Json(name = "lang_id")
    val langId: Int,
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
    val customerId: String,
    @Json(name = "card_id")
    val cardId: String
)
