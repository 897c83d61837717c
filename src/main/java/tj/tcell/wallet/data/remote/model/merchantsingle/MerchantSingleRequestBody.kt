/*
 * Holds eleven required, non-null values that travel as one JSON object; the @Json names give the
 * snake_case keys where they differ from the property names.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MerchantSingleRequestBody(
    val msisdn: String,
    @Json(name = "lang_id") val langId: Int,
    val code: String,
    val type: String,
    @Json(name = "service_id") val serviceId: Int,
    val token: String,
    @Json(name = "device_imei") val deviceImei: String,
    @Json(name = "device_model") val deviceModel: String,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "customer_id") val customerId: String,
    @Json(name = "operation_type") val operationType: Int,
)
