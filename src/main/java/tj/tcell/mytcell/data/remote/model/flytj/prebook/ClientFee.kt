/*
 * Holds three nullable amounts under the JSON keys RUB, TJS and USD, each 0.0 when its key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientFee(
    @Json(name = "RUB") val rUB: Double? = 0.0,
    @Json(name = "TJS") val tJS: Double? = 0.0,
    @Json(name = "USD") val uSD: Double? = 0.0
)
