/*
 * Holds fee amounts in three currencies, each nullable and defaulting to 0.0 when its key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeesX(
    @Json(name = "RUB")
    val rUB: Double? = 0.0,
    @Json(name = "TJS")
    val tJS: Double? = 0.0,
    @Json(name = "USD")
    val uSD: Double? = 0.0
)
