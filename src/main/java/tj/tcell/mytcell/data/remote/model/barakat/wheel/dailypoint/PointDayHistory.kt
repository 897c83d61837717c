/*
 * One day entry with ball, date, date name, day number and received flag; absent JSON keys take
 * the defaults below.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointDayHistory(

    @Json(name = "ball")
    val ball: Int? = 0,

    @Json(name = "date")
    val date: String? = "",

    @Json(name = "date_name")
    val dateName: String? = "",

    @Json(name = "day_number")
    val dayNumber: Int? = 0,

    @Json(name = "received")
    val received: Boolean? = false

)
