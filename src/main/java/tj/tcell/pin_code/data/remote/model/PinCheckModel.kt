/*
 * Moshi-mapped PIN check reply with five non-null fields, each defaulted so that a missing key
 * falls back to its declared default.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCheckModel(
    @Json(name = "err_code")
    val errCode: Double = 0.0,

    @Json(name = "err_msg")
    val errMsg: String = "",

    @Json(name = "exit_location_id")
    val exitLocationId: Int = 0,

    @Json(name = "responce_id")
    val responseId: Int = 0,

    @Json(name = "stat_id")
    val statId: Int = 0
)
