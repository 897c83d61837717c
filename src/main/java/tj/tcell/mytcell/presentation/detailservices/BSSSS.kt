/*
 * Moshi adapter target for an answer with an error code and message plus exit location, responce
 * and stat ids.
 */
package tj.tcell.mytcell.presentation.detailservices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BSSSS(
    @Json(name = "err_code") val errCode: Int,
    @Json(name = "err_msg") val errMsg: String,
    @Json(name = "exit_location_id") val exitLocationId: Int,
    @Json(name = "responce_id") val responceId: Int,
    @Json(name = "stat_id") val statId: Int
)
