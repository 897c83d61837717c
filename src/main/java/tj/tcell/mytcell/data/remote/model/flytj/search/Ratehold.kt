/*
 * Holds nullable RUB, TJS and USD Double values from JSON; any missing key leaves 0.0.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Ratehold(
    @Json(name = "RUB")
    val rUB: Double? = 0.0,
    @Json(name = "TJS")
    val tJS: Double? = 0.0,
    @Json(name = "USD")
    val uSD: Double? = 0.0
)
