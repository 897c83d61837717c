/*
 * Models one origin, given as from, together with its list of flights; both fields default to
 * empty.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Destination(
    @Json(name = "flights") val flights: List<Flight> = emptyList(),
    @Json(name = "from") val from: String = ""
)
