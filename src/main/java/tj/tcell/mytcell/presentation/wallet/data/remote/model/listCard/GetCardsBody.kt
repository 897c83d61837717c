/*
 * Describes the request body for listing wallet cards; every property is nullable, defaults to 0
 * or an empty string, and maps to a snake_case JSON key.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.listCard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCardsBody(
    @Json(name = "lang_id") val langId: Int?=0,
    val msisdn: Int?=0,
    val code: Int?=0,
    @Json(name = "device_imei") val deviceImei: String?="",
    @Json(name = "device_model") val deviceModel: String?="",
    @Json(name = "device_id") val deviceId: String?="",
    @Json(name = "customer_id") val customerId: String?=""
)
