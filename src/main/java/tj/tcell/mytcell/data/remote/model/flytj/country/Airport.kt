/*
 * Pairs a nested AirportX with a code string; both are nullable and have defaults when absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Airport(
    @Json(name = "airport")
    val airport: AirportX? = AirportX(),
    @Json(name = "airport_code")
    val airportCode: String? = ""
)
