/*
 * Holds fare amounts under the RUB, TJS and USD keys; a key missing from JSON leaves that amount
 * at 0.0.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Fare(
    @Json(name = "RUB") val rUB: Double? = 0.0,
    @Json(name = "TJS") val tJS: Double? = 0.0,
    @Json(name = "USD") val uSD: Double? = 0.0,
)
