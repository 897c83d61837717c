/*
 * Request body pairing a token string with an integer status, both defaulted when absent.
 */
package tj.tcell.auth.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyDeviceToken(
    @Json(name = "token") val token: String = "",
    @Json(name = "token_status") val tokenStatus: Int = 0
)
