/*
 * Top-level services reply: message and status strings around a nested Response, all required.
 */
package tj.tcell.wallet.data.remote.model.services

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServicesResponseModel(
    @Json(name = "message")
    val message: String,
    @Json(name = "response")
    val response: Response,
    @Json(name = "status")
    val status: String
)
