/*
 * Holds a required error message and integer code from the JSON keys err_msg and err_code.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeTreasureModel(
        @Json(name = "err_msg") val oErrMsg: String,
        @Json(name = "err_code") val errCode: Int
)
