/*
 * Holds the weather details attached to a slider, every field nullable with a 0 or empty-string
 * default; the tooltip key contains a hyphen and a space.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherForecast(
    @Json(name = "degree")
    val degree: Int? = 0,
    @Json(name = "humidity")
    val humidity: Int? = 0,
    @Json(name = "place")
    val place: String? = "",
    @Json(name = "times_of_day")
    val timesOfDay: String? = "",
    @Json(name = "probability_of_precipitation")
    val probabilityOfPrecipitation: Int? = 0,
    @Json(name = "wind")
    val wind: Int? = 0,
    @Json(name = "weather-icon tooltip")
    val weatherIconTooltip: Int? = 0,
)
