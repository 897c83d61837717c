/*
 * Holds DYUX under "DYU" and MOW under "MOW", both defaulting to new instances.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class City(
    @Json(name = "DYU") val dYU: DYUX? = DYUX(),
    @Json(name = "MOW") val mOW: MOW? = MOW()
)
