/*
 * Holds amounts under the JSON keys RUB, TJS and USD; a key that is missing becomes 0.0.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Fees(
    @Json(name = "RUB") val rUB: Double? = 0.0,
    @Json(name = "TJS") val tJS: Double? = 0.0,
    @Json(name = "USD") val uSD: Double? = 0.0
)
