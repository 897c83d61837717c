/*
 * Nullable error code and message: an absent key yields 0 or an empty string, while an explicit
 * JSON null stays null.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelResponseActivation(
    @Json(name = "err_code") val errCode: Int? = 0, // Default value is 0
    @Json(name = "err_msg") val errMsg: String? = ""  // Default value is ""
)
