/*
 * Groups a list of airports with a country and an item, each with its own code; every property has
 * a default for a missing key.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "airports") val airports: List<Airport>? = emptyList(),
    @Json(name = "country") val country: Country? = Country(),
    @Json(name = "country_code") val countryCode: String? = "",
    @Json(name = "item") val item: Item? = Item(),
    @Json(name = "item_code") val itemCode: String? = ""
)
