/*
 * Carries the sign-up request fields under snake_case JSON keys; each is nullable yet defaults to
 * an empty string or zero, so an absent value and an explicit null stay distinguishable.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSignUpBody(
    @Json(name = "password")
    val password: String? = "",
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "device_imei")
    val deviceImei: String? = "",
    @Json(name = "device_model")
    val deviceModel: String? = "",
    @Json(name = "device_os")
    val deviceOs: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "device_id")
    val deviceId: String? = "",
    @Json(name = "software_info")
    val softwareInfo: String? = ""
)
