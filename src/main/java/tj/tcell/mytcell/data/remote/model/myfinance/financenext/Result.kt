/*
 * Holds one response body with a required integer err_code and o_responce_id, plus two fields of
 * any JSON shape that may be null.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.financenext

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "err_code")
    val errCode: Int,
    @Json(name = "err_msg")
    val errMsg: Any?,
    @Json(name = "o_exit_location_id")
    val oExitLocationId: Any?,
    @Json(name = "o_responce_id")
    val oResponceId: Int,
)
