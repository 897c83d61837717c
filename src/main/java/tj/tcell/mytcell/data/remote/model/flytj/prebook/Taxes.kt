/*
 * Moshi model holding one RUB, TJS and USD object, each defaulting to a newly constructed instance
 * when omitted.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tj.tcell.mytcell.data.remote.model.flytj.search.USD

@JsonClass(generateAdapter = true)
data class Taxes(
    @Json(name = "RUB")
    val rUB: RUB? = RUB(),
    @Json(name = "TJS")
    val tJS: TJS? = TJS(),
    @Json(name = "USD")
    val uSD: USD? = USD()
)
