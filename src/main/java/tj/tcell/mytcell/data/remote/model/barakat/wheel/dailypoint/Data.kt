/*
 * Holds four Int counters, a Boolean flag, two Strings and four lists of nested records, each
 * mapped to a snake_case JSON key.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a non-null default, so an absent key yields 0, false, an empty string or an
 * empty list, while an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "ball_count")
    val ballCount: Int? = 0,
    @Json(name = "ball_user")
    val ballUser: Int? = 0,
    @Json(name = "check_ball_day")
    val checkBallDay: Boolean? = false,
    @Json(name = "level_user")
    val levelUser: Int? = 0,
    @Json(name = "levels_image")
    val levelsImage: List<LevelsImage>? = emptyList(),
    @Json(name = "max_level_points")
    val maxLevelPoints: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "point_day_history")
    val pointDayHistory: List<PointDayHistory>? = emptyList(),
    @Json(name = "priz_history")
    val prizHistory: List<PrizHistory>? = emptyList(),
    @Json(name = "priz_level")
    val prizLevel: List<PrizLevel>? = emptyList(),
    @Json(name = "whell_url")
    val whellUrl: String? = ""
)
