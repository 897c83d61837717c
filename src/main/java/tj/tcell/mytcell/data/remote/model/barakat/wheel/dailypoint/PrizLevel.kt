/*
 * Carries three nullable strings mapped from JSON keys, each defaulting to an empty string when
 * its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrizLevel(
    @Json(name = "discription")
    val discription: String? = "",
    @Json(name = "icon_type")
    val iconType: String? = "",
    @Json(name = "name")
    val name: String? = ""
)
