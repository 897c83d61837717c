/*
 * Response with a floating-point error code, an error message and three integer ids, each
 * defaulting to zero or empty when its JSON key is absent.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTokenResponse(
    @Json(name = "err_code") val errCode: Double = 0.0,
    @Json(name = "err_msg") val errMsg: String = "",
    @Json(name = "exit_location_id") val exitLocationId: Int = 0,
    @Json(name = "responce_id") val responceId: Int = 0,
    @Json(name = "stat_id") val statId: Int = 0
)
