/*
 * Moshi-mapped reply holding a nested Result and an integer check_pincode value, both required.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckAccountForPinResponse(
    @Json(name = "result") val result: Result,
    @Json(name = "check_pincode") val checkPincode: Int
)
