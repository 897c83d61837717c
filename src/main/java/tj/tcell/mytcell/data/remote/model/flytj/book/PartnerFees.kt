/*
 * Holds nullable numbers from the JSON keys RUB, TJS (both decimal) and USD (integer); omitted
 * keys become zero.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartnerFees(
    @Json(name = "RUB")
    val rUB: Double? = 0.0,
    @Json(name = "TJS")
    val tJS: Double? = 0.0,
    @Json(name = "USD")
    val uSD: Int? = 0
)
