/*
 * Nests a Data object beside message and status strings, each with an empty default; the top-level
 * status is separate from Data's status.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordData(
    @Json(name = "data") val data: Data = Data(),
    @Json(name = "message") val message: String = "",
    @Json(name = "status") val status: String = ""
)
