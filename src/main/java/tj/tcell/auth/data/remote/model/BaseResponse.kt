/*
 * Holds a JSON reply's result message and an optional numeric code that defaults to 0.
 */
package tj.tcell.auth.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResponse(
    @Json(name = "resultMsg") val resultMsg: String,
    @Json(name = "code") val code: Int? = 0,
)
