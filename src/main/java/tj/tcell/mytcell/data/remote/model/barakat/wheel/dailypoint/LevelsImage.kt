/*
 * Pairs a level number with a url string; absent JSON keys default to 0 and an empty string.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LevelsImage(
    @Json(name = "level")
    val level: Int? = 0,
    @Json(name = "url")
    val url: String? = ""
)
