/*
 * Nested result block with four nullable, defaulted fields; the JSON keys for the location and
 * response ids carry an o_ prefix.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "err_code") val errCode: Int? = 0,
    @Json(name = "err_msg") val errMsg: String? = "",
    @Json(name = "o_exit_location_id") val oExitLocationId: Int? = 0,
    @Json(name = "o_responce_id") val oResponceId: Int? = 0
)
