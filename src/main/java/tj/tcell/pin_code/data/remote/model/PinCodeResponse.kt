/*
 * Moshi-mapped PIN code reply whose five fields are nullable with defaults, so a missing key gets
 * its default while an explicit JSON null stays null.
 */
package tj.tcell.pin_code.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCodeResponse(
    @Json(name = "err_code")
    val errCode: Double? = 0.0,

    @Json(name = "err_msg")
    val errMsg: String? = "",

    @Json(name = "exit_location_id")
    val exitLocationId: Int? = 0,

    @Json(name = "responce_id")
    val responseId: Int? = 0,

    @Json(name = "stat_id")
    val statId: Int? = 0
)
