/*
 * Moshi model of a nullable error code and message, which default to 0 and an empty string when
 * their keys are absent.
 */
package tj.tcell.mytcell.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelResponseActivation(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: String? = "",
)
