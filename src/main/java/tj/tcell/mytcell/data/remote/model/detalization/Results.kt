/*
 * Holds the error code, message, exit location and response id from the "results" JSON object;
 * errCode and oResponceId default to 0.
 */
package tj.tcell.mytcell.data.remote.model.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Results(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: Any?,
    @Json(name = "o_exit_location_id")
    val oExitLocationId: Any?,
    @Json(name = "o_responce_id")
    val oResponceId: Int? = 0
)
