/*
 * Holds card history fields that Moshi encodes under snake_case keys; each field is nullable and
 * has a default, so a partly filled instance still encodes.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.cardHistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with CardHistoryBodyJsonAdapter, whose
 * defaults-constructor path relies on these defaults.
 */
@JsonClass(generateAdapter = true)
data class CardHistoryBody(
    @Json(name = "code") val code: Int? = 0,
    @Json(name = "msisdn") val msisdn: String? = "",
    @Json(name = "lang_id") val langId: Int? = 1,
    @Json(name = "start_date") val startDate: String? = "",
    @Json(name = "end_date") val endDate: String? = "",
    @Json(name = "token") val token: String? = "",
    @Json(name = "device_id") val deviceId: String? = "",
    @Json(name = "device_model") val deviceModel: String? = "",
    @Json(name = "device_imei") val deviceImei: String? = "",
    @Json(name = "customer_id") val customerId: String? = "",
    @Json(name = "account_id") val accountId: String? = "",
)
