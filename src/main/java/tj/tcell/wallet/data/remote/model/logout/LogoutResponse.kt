/*
 * Holds the required message and status strings parsed from a JSON object with those keys.
 */
package tj.tcell.wallet.data.remote.model.logout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutResponse(
    @Json(name = "message")
    val message: String,
    @Json(name = "status")
    val status: String
)
