/*
 * Holds the ten fields of a history request, all required and non-null, which Moshi reads and
 * writes as a flat JSON object with snake_case keys.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryRequestBody(
    @Json(name = "lang_id") val langId: Int,
    val token: String,
    val msisdn: String,
    val code: String,
    @Json(name = "start_date") val startDate: String,
    @Json(name = "end_date") val endDate: String,
    @Json(name = "device_imei") val deviceImei: String,
    @Json(name = "device_model") val deviceModel: String,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "customer_id") val customerId: String
)
