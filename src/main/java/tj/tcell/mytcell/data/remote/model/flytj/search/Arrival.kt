/*
 * Describes an arrival with four nullable strings, each read from the JSON key of the same name
 * and defaulting to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Arrival(
    @Json(name = "airport") val airport: String? = "",
    @Json(name = "city") val city: String? = "",
    @Json(name = "terminal") val terminal: String? = "",
    @Json(name = "time") val time: String? = ""
)
