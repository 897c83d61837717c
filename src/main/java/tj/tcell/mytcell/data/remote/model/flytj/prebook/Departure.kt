/*
 * Holds a departure's airport, city, terminal and time as nullable strings; a key missing from
 * JSON leaves that field empty.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Departure(
    @Json(name = "airport")  val airport:  String? = "",
    @Json(name = "city")     val city:     String? = "",
    @Json(name = "terminal") val terminal: String? = "",
    @Json(name = "time")     val time:     String? = "",
)
