/*
 * Models a server reply: the JSON keys error, resultCode, resultMsg and message map to nullable
 * properties that default to empty or zero.
 */
package tj.tcell.mytcell.utils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResponse(
    @Json(name = "error")
    val errMsg: String? = "",
    @Json(name = "resultCode")
    val errCode: Int? = 0,
    @Json(name = "resultMsg")
    val message: String? = "",
    @Json(name = "message")
    val flyMessage : String? = ""
)
