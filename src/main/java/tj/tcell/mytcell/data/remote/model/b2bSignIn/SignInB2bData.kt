/*
 * Holds two non-null strings read from JSON; each becomes empty when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.b2bSignIn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInB2bData(
    @Json(name = "accessToken")
    val accessToken: String = "",
    @Json(name = "refreshToken")
    val refreshToken: String = ""
)
