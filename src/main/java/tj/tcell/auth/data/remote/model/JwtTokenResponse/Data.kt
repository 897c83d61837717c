/*
 * Holds an access token and a refresh token; the refresh token is read from the JSON key
 * refreshToken.
 */
package tj.tcell.auth.data.remote.model.JwtTokenResponse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "refreshToken")
    val refresh: String
)
