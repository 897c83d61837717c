/*
 * Holds a date range, card type, language id, token and device and customer identifiers, which
 * Moshi writes as JSON with snake_case keys wherever @Json renames them.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property is nullable or has a default, so every value must be passed when building it, and
 * Moshi throws when decoding JSON that lacks or nulls any key.
 */
@JsonClass(generateAdapter = true)
data class CardHistoryBody(
    @Json(name = "lang_id")
    val langId: Int,
    val token: String,
    val msisdn: String,
    val code: String,
    @Json(name = "card_type")
    val cardType: Int,
    @Json(name = "start_date")
    val startDate: String,
    @Json(name = "end_date")
    val endDate: String,
    @Json(name = "device_imei")
    val deviceImei: String,
    @Json(name = "device_model")
    val deviceModel: String,
    @Json(name = "device_id")
    val deviceId: String,
    @Json(name = "customer_id")
    val customerId: String,
    @Json(name = "account_id")
    val accountId: String
)
