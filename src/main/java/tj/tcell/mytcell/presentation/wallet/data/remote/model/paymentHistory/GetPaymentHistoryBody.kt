/*
 * Request payload for a payment history query, with each property mapped to a snake_case JSON key
 * for Moshi.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentHistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and has a default. When read through its adapter, a missing key takes
 * the default (code 0, langId 1, empty strings), and a key that is present keeps the value read
 * for it.
 */
@JsonClass(generateAdapter = true)
data class GetPaymentHistoryBody(
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "lang_id")
    val langId: Int? = 1,
    @Json(name = "start_date")
    val startDate: String? = "",
    @Json(name = "end_date")
    val endDate: String? = "",
    @Json(name = "token")
    val token: String? = "",
    @Json(name = "device_id")
    val deviceId: String? = "",
    @Json(name = "device_model")
    val deviceModel: String? = "",
    @Json(name = "device_imei")
    val deviceImei: String? = "",
    @Json(name = "customer_id")
    val customerId: String? = "",
)
