/*
 * Holds six nullable values serialized under snake_case JSON keys; each defaults to 0 or an empty
 * string only when omitted, while an explicit null stays null.
 */
package tj.tcell.mytcell.data.remote.model.b2bSignIn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInB2bBody(
    @Json(name = "app_id")
    val appId: Int? = 0,
    @Json(name = "auth_type")
    val authType: String? = "",
    @Json(name = "device_info")
    val deviceInfo: String? = "",
    @Json(name = "login")
    val login: String? = "",
    @Json(name = "password")
    val password: String? = "",
    @Json(name = "software_info")
    val softwareInfo: String? = ""
)
