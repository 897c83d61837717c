/*
 * Holds the nine values of one JSON request object as required, non-null properties. The @Json
 * annotations map the Kotlin names to the snake_case JSON keys.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MerchantCategoriesRequestBody(
    val ReferenceType: String,
    @Json(name = "lang_id") val langId: Int,
    val token: String,
    val msisdn: String,
    val code: String,
    @Json(name = "device_imei") val deviceImei: String,
    @Json(name = "device_model") val deviceModel: String,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "customer_id") val customerId: String
)
