/*
 * Holds four nullable response sections, each defaulting to a new no-argument instance when its
 * key is missing; an explicit JSON null stays null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Included(
    @Json(name = "airport")
    val airport: Airport? = Airport(),
    @Json(name = "city")
    val city: City? = City(),
    @Json(name = "country")
    val country: Country? = Country(),
    @Json(name = "supplier")
    val supplier: Supplier? = Supplier()
)
