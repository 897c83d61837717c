/*
 * JSON object with one key, login, whose value defaults to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlyAuthBody(
    @Json(name = "login") val login: String? = ""
)
