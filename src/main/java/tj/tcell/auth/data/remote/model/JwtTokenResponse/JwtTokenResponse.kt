/*
 * Holds the token pair received as a top-level JSON object; @Keep stops code shrinkers from
 * removing or renaming the class.
 */
package tj.tcell.auth.data.remote.model.JwtTokenResponse

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JwtTokenResponse(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "refreshToken")
    val refresh: String
)
