/*
 * One entry of Data's "levels_image" list; a missing key leaves "".
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LevelsImage(
    @Json(name = "level")
    val level: String? = "",
    @Json(name = "url")
    val url: String? = ""
)
