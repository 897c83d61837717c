package tj.tcell.pin_code.data.remote.model

import bg.Json
import bg.JsonClass

/**
 * Neither field has a default, so the JSON must supply both, each non-null.
 */
@JsonClass(generateAdapter = true)
data class CheckAccountForPinResponse(
    @Json(name = "result") val result: Result,
    @Json(name = "check_pincode") val checkPincode: Int
)
