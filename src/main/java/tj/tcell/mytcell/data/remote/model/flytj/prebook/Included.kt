/*
 * Groups optional aircraft, airport, city, country and supplier objects. Each absent key gets a
 * fresh default-constructed instance, not null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Included(
    @Json(name = "aircraft") val aircraft: Aircraft? = Aircraft(),
    @Json(name = "airport") val airport: Airport? = Airport(),
    @Json(name = "city") val city: City? = City(),
    @Json(name = "country") val country: Country? = Country(),
    @Json(name = "supplier") val supplier: Supplier? = Supplier()
)
