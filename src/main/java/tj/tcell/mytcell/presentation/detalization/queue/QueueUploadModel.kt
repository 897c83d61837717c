/*
 * Holds an error code and message read from JSON keys err_code and err_msg.
 */
package tj.tcell.mytcell.presentation.detalization.queue

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueueUploadModel(
    @Json(name = "err_code")
    val errCode: Int,
    @Json(name = "err_msg")
    val errMsg: String,
)
