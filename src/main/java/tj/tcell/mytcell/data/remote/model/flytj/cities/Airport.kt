/*
 * Holds one airport entry, a localized name object and a code, each defaulted when its JSON key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Airport(
    @Json(name = "airport") val airport: AirportX? = AirportX(),
    @Json(name = "airport_code") val airportCode: String? = ""
)
