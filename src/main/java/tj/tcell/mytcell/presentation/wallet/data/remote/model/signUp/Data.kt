/*
 * Wraps the access token, which is read from the hyphenated key access-token and has a declared
 * default.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "access-token")
    val accessToken: String = ""
)
