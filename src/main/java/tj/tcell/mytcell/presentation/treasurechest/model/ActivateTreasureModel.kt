/*
 * Result of an activation request: an error message from err_msg and an integer code from
 * err_code.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateTreasureModel(
    @Json(name = "err_msg")
    val oErrMsg: String,
    @Json(name = "err_code")
    val oResult: Int,
)
