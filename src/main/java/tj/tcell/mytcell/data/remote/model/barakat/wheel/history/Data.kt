/*
 * Holds one wheel-history entry (a date, comment text and two point values), each nullable with an
 * empty or zero default.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "add_date")
    val addDate: String? = "",
    @Json(name = "comments")
    val comments: String? = "",
    @Json(name = "points")
    val points: Int? = 0,
    @Json(name = "points_type")
    val pointsType: Int? = 0
)
