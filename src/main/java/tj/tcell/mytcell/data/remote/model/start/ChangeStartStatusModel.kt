/*
 * Holds a status response, meaning status, result code and message, each nullable, defaulting to
 * -1 or an empty string when missing.
 */
package tj.tcell.mytcell.data.remote.model.start

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeStartStatusModel(
    @Json(name = "status")
    val status: Int? = -1,
    @Json(name = "resultCode")
    val resultCode: Int? = -1,
    @Json(name = "resultMsg")
    val resultMsg: String? = ""
)
