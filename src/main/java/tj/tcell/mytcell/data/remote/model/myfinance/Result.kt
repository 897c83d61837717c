/*
 * Carries five JSON fields mapped by their @Json names; every field except oExitLocationId has a
 * default that the generated Moshi adapter applies when the key is absent.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "current_month")
    val currentMonth: String? = "",
    @Json(name = "err_code")
    val errCode: Double? = 0.0,
    @Json(name = "err_msg")
    val errMsg: String? = "",
    @Json(name = "o_exit_location_id")
    val oExitLocationId: Any?,
    @Json(name = "o_responce_id")
    val oResponceId: Double? = 0.0
)
