/*
 * Groups nullable RUB, TJS and USD values under same-named keys, each defaulting to a new
 * instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Taxes(
    @Json(name = "RUB")
    val rUB: RUB? = RUB(),
    @Json(name = "TJS")
    val tJS: TJS? = TJS(),
    @Json(name = "USD")
    val uSD: USD? = USD()
)
