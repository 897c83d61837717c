/*
 * Maps the JSON keys BAK, DYU and MOW to nullable properties, each defaulting to a freshly
 * constructed instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class City(
    @Json(name = "BAK") val bAK: BAK? = BAK(),
    @Json(name = "DYU") val dYU: DYUX? = DYUX(),
    @Json(name = "MOW") val mOW: MOW? = MOW()
)
