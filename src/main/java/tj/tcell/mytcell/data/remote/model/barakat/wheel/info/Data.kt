/*
 * Holds what is read from the "data" key of LuckyWheelInfoModel; each property is nullable, and
 * its default applies only when the JSON key is missing.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Marks the class so Moshi reads and writes it through DataJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "ball_count")
    val ballCount: Int? = 0,
    @Json(name = "ball_user")
    val ballUser: Int? = 0,
    @Json(name = "level_user")
    val levelUser: Int? = 0,
    @Json(name = "check_ball_day")
    val checkBallDay: Boolean? = false,
    @Json(name = "max_level_points")
    val maxLevelPoints: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "spin_count")
    val spinCount: Int? = 0,
    @Json(name = "levels_image")
    val levelsImage: List<LevelsImage>? = emptyList(),
    @Json(name = "priz_level")
    val prizLevel: List<PrizLevel>? = emptyList()
)
