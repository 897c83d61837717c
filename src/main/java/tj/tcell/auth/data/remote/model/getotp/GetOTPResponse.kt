/*
 * Holds a result message and an integer result code, read from the JSON keys resultMsg and
 * resultCode.
 */
package tj.tcell.auth.data.remote.model.getotp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOTPResponse(
    @Json(name = "resultMsg")
    val message: String,
    @Json(name = "resultCode")
    val status : Int
)
