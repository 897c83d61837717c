/*
 * JSON object with one key, token, whose value defaults to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlyAuthResponse(
    @Json(name = "token") val token: String? = ""
)
