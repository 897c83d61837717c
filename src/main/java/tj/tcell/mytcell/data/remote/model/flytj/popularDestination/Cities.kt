/*
 * Moshi model for the keys "DYU" and "MOW"; here "DYU" decodes as DYUX rather than the DYU type
 * that Airports uses.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cities(
    @Json(name = "DYU") val dYU: DYUX = DYUX(),
    @Json(name = "MOW") val mOW: MOW = MOW()
)
