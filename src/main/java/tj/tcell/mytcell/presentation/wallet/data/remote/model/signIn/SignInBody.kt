/*
 * Holds eleven nullable values sent under snake_case JSON keys. Each defaults to an empty string
 * or 0, and an explicit null is kept as null rather than replaced by that default.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses SignInBodyJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class SignInBody(
    @Json(name = "password")
    val password: String? = "",
    @Json(name = "device_model")
    val deviceModel: String? = "",
    @Json(name = "device_os")
    val deviceOs: Int? = 0,
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: Int? = 0,
    @Json(name = "device_id")
    val deviceId: String? = "",
    @Json(name = "device_imei")
    val deviceImei: String? = "",
    @Json(name = "lang_id")
    val langId: Int? = 0,
    @Json(name = "device_type")
    val deviceType: Int? = 0,
    @Json(name = "software_info")
    val softwareInfo: String? = "",
    @Json(name = "customer_id")
    val customerId: String? = ""
)
