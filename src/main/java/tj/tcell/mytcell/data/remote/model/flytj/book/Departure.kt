/*
 * Holds departure airport, city, terminal and time strings; a key absent from JSON becomes "",
 * while an explicit JSON null stays null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Departure(
    @Json(name = "airport")
    val airport: String? = "",
    @Json(name = "city")
    val city: String? = "",
    @Json(name = "terminal")
    val terminal: String? = "",
    @Json(name = "time")
    val time: String? = ""
)
