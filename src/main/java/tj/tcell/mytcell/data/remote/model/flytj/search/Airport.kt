/*
 * Groups three nullable objects under JSON keys "DME", "DYU" and "VKO", each defaulting to a new
 * instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Airport(
    @Json(name = "DME") val dME: DME? = DME(),
    @Json(name = "DYU") val dYU: DYU? = DYU(),
    @Json(name = "VKO") val vKO: VKO? = VKO()
)
