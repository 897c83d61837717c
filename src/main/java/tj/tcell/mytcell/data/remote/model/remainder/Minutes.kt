/*
 * Holds two lists from JSON: minutes_simple is required, and minutes_unlim is nullable and
 * defaults to empty.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Minutes(
    @Json(name = "minutes_simple")
    val minutesSimple: List<MinutesSimple>,
    @Json(name = "minutes_unlim")
    val minutesUnlim: List<MinutesUnlim>? = emptyList()
)
