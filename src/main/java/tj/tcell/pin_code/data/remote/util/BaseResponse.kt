/*
 * Response error payload mapped from JSON "error" and "code", both nullable with defaults.
 */
package tj.tcell.pin_code.data.remote.util

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
	generateAdapter = true
)
data class BaseResponse(
	@Json(name = "error")
	val error: String? = "",
	@Json(name = "code")
	val errCode: Int? = 0
)
