/*
 * Holds the minute-based remainder lists, simple and unlimited, each defaulting to an empty list
 * when its key is missing.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class Minutes(
    @Json(name = "minutes_simple")
    val minutesSimple: List<MinutesSimple>? = emptyList(),
    @Json(name = "minutes_unlim")
    val minutesUnlim: List<Any>? = emptyList()
)
