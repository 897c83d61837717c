/*
 * Groups airlines, airports, cities and a list of destinations. Each property has a default,
 * either a no-argument instance or an empty list, that is used when its JSON key is absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularDestinations(
    @Json(name = "airlines")
    val airlines: Airlines = Airlines(),
    @Json(name = "airports")
    val airports: Airports = Airports(),
    @Json(name = "cities")
    val cities: Cities = Cities(),
    @Json(name = "destinations")
    val destinations: List<Destination> = listOf(),
)
