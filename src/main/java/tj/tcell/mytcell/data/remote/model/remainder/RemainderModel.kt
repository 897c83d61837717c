/*
 * Holds a remainder response made of an error code and message, a response id, and the gprs,
 * minutes and sms sections. The three sections are non-null and have no defaults.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemainderModel(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: Any?,
    @Json(name = "gprs")
    val gprs: Gprs,
    @Json(name = "minutes")
    val minutes: Minutes,
    @Json(name = "response_id")
    val responseId: Int? = 0,
    @Json(name = "sms")
    val sms: Sms
)
