/*
 * Maps six JSON keys to properties. The numbers, flag and string are nullable, with defaults of
 * zero, false or empty. The history list is non-null and defaults to empty.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "ball_count")
    val ballCount: Int? = 0,
    @Json(name = "check_ball_day")
    val checkBallDay: Boolean? = false,
    @Json(name = "level_user")
    val levelUser: Int? = 0,
    @Json(name = "max_level_points")
    val maxLevelPoints: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "priz_history")
    val prizHistory: List<PrizHistory> = listOf()
)
