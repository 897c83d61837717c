/*
 * Maps the JSON keys DME, DYU and GYD to three nullable properties, each defaulting to a new
 * instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Airport(
    @Json(name = "DME")
    val dME: DME? = DME(),
    @Json(name = "DYU")
    val dYU: DYU? = DYU(),
    @Json(name = "GYD")
    val gYD: GYD? = GYD(),
)
