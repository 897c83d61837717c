/*
 * Moshi-mapped amount read from the JSON key TJS, defaulting to 0.0.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing.buy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalPrice(
    @Json(name = "TJS")
    val tJS: Double? = 0.0
)
