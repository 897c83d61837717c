/*
 * Carries nine values, four numbers and five strings, each bound to a snake_case JSON key. Every
 * field is nullable and defaults to 0 or an empty string, so a caller may set only the ones it
 * needs.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetQrInfoBody(
    @Json(name = "msisdn") val msisdn: Int? =0,
    @Json(name = "code") val code: Int? = 0,
    @Json(name = "device_imei") val deviceImei: String? = "",
    @Json(name = "device_model") val deviceModel: String? = "",
    @Json(name = "device_id") val deviceId: String? = "",
    @Json(name = "customer_id") val customerId: String? = "",
    @Json(name = "qr_hash") val qrHash: String? = "",
    @Json(name = "operation_type") val operationType: Int? = 0,
    @Json(name = "service_id") val serviceId: Int? = 0,
)
