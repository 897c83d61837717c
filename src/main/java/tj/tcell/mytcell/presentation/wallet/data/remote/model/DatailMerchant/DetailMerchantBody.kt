/*
 * Holds device, customer and session fields sent as a snake_case JSON object; every property has a
 * default, so a JSON object missing some keys still deserializes.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The strings default to empty, and langId, operationType and serviceId default to 0.
 */
@JsonClass(generateAdapter = true)
data class DetailMerchantBody (
    @Json(name = "code")
    val code: String = "",

    @Json(name = "customer_id")
    val customerId: String = "",

    @Json(name = "device_id")
    val deviceId: String = "",

    @Json(name = "device_imei")
    val deviceImei: String = "",

    @Json(name = "device_model")
    val deviceModel: String = "",

    @Json(name = "lang_id")
    val langId: Int = 0,

    @Json(name = "msisdn")
    val msisdn: String = "",

    @Json(name = "operation_type")
    val operationType: Int = 0,

    @Json(name = "service_id")
    val serviceId: Int = 0,

    @Json(name = "token")
    val token: String = "",

    @Json(name = "type")
    val type: String = ""
)
