/*
 * Groups related reference entities; each is nullable and defaults to a fresh empty instance.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An explicit JSON null yields null instead of the empty default.
 */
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
    val supplier: Supplier? = Supplier()
)
