/*
 * Holds the merchant-list request that Moshi turns into a JSON object through its generated
 * adapter, with each property mapped to the key in its @Json annotation where one is given.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MerchantListRequestBody(
    val msisdn: String,
    @Json(name = "lang_id")
    val langId: Int,
    val code: String,
    val type: String,
    @Json(name = "category_id")
    val categoryId: Int,
    val token: String,
    @Json(name = "device_imei")
    val deviceImei: String,
    @Json(name = "device_model")
    val deviceModel: String,
    @Json(name = "device_id")
    val deviceId: String,
    @Json(name = "customer_id")
    val customerId: String
)
