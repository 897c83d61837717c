/*
 * Holds one slider entry of the home data. It maps snake_case keys to properties, and
 * weatherForecast has no @Json, so its key is the property name.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Slider(
    @Json(name = "activity_name")
    val activityName: String? = "",
    @Json(name = "url_img")
    val imgUrl: String? = "",
    @Json(name = "priority")
    val priority: Int? = 0,
    @Json(name = "url")
    val slUrl: String? = "",
    @Json(name = "apps_type")
    val type: String? = "",
    val weatherForecast: WeatherForecast?= null
)
