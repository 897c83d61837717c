/*
 * Holds the airport, city, terminal and time strings read from JSON. Each is nullable and defaults
 * to an empty string when not supplied.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Arrival(
    @Json(name = "airport")
    val airport: String? = "",
    @Json(name = "city")
    val city: String? = "",
    @Json(name = "terminal")
    val terminal: String? = "",
    @Json(name = "time")
    val time: String? = "",
)
