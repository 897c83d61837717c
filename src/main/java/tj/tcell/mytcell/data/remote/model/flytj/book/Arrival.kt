/*
 * Holds one arrival point read from JSON: airport, city, terminal and time, all as strings.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing key yields an empty string, not null.
 */
@JsonClass(generateAdapter = true)
data class Arrival(
    @Json(name = "airport")
    val airport: String? = "",
    @Json(name = "city")
    val city: String? = "",
    @Json(name = "terminal")
    val terminal: String? = "",
    @Json(name = "time")
    val time: String? = ""
)
