/*
 * Moshi model that reads the JSON keys "DME" and "DYU"; a missing key falls back to a default
 * instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Airports(
    @Json(name = "DME") val dME: DME = DME(),
    @Json(name = "DYU") val dYU: DYU = DYU()
)
