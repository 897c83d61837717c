/*
 * Holds a total in three currencies; each defaults to 0.0 when omitted, yet stays nullable.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalPrice(
    @Json(name = "RUB") val rUB: Double? = 0.0,
    @Json(name = "TJS") val tJS: Double? = 0.0,
    @Json(name = "USD") val uSD: Double? = 0.0,
)
