/*
 * Two nullable Double amounts under the keys "RUB" and "TJS", each 0.0 when absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartnerFees(
    @Json(name = "RUB") val rUB: Double? = 0.0,
    @Json(name = "TJS") val tJS: Double? = 0.0
)
