/*
 * Holds the same two nullable Doubles as Ratehold, keyed RUB and TJS, each defaulting to 0.0.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateholdX(
    @Json(name = "RUB")
    val rUB: Double? = 0.0,
    @Json(name = "TJS")
    val tJS: Double? = 0.0
)
