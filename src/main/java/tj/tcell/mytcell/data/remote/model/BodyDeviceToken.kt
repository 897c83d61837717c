/*
 * Moshi model of a token string and an integer status, both taking their defaults when their keys
 * are absent.
 */
package tj.tcell.mytcell.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyDeviceToken(
    @Json(name = "token")
    val token: String = "",
    @Json(name = "token_status")
    val tokenStatus: Int = 0
)
