/*
 * Object with keys DME, DYU and GYD; each absent key gets a newly constructed default instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Airport(
    @Json(name = "DME") val dME: DME? = DME(),
    @Json(name = "DYU") val dYU: DYU? = DYU(),
    @Json(name = "GYD") val gYD: GYD? = GYD()
)
