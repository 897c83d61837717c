/*
 * Request payload of eight required fields; @Json supplies snake_case JSON keys for the camelCase
 * properties, and the others keep their own names.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletInfoRequestBody(
    val msisdn: String,
    @Json(name = "lang_id") val langId: Int,
    val code: String,
    val token: String,
    @Json(name = "device_imei") val deviceImei: String,
    @Json(name = "device_model") val deviceModel: String,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "customer_id") val customerId: String,
)
