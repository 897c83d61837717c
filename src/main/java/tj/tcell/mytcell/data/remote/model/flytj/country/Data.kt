/*
 * Groups airports, a Country, a country code, an Item and an item code, each nullable with a
 * non-null default.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "airports")
    val airports: List<Airport>? = listOf(),
    @Json(name = "country")
    val country: Country? = Country(),
    @Json(name = "country_code")
    val countryCode: String? = "",
    @Json(name = "item")
    val item: Item? = Item(),
    @Json(name = "item_code")
    val itemCode: String? = ""
)
