/*
 * Device token string with an integer status; absent JSON keys default to an empty string and 0.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyDeviceToken(
    @Json(name = "token") val token: String = "",
    @Json(name = "token_status") val tokenStatus: Int = 0
)
