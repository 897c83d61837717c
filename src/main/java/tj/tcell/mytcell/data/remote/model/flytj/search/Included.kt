/*
 * Groups aircraft, airport, city and country objects with a string-keyed map of SZ. Each defaults
 * to an empty instance when absent from the JSON.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Included(
    @Json(name = "aircraft")
    val aircraft: Aircraft? = Aircraft(),
    @Json(name = "airport")
    val airport: Airport? = Airport(),
    @Json(name = "city")
    val city: City? = City(),
    @Json(name = "country")
    val country: Country? = Country(),
    @Json(name = "supplier")
    val supplier: Map<String, SZ> = mapOf()
)
