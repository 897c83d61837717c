/*
 * Same four nullable keys as DME and GYD: city, country, iata and a NameXX name, each null when
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DYU(
    @Json(name = "city") val city: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "iata") val iata: String? = null,
    @Json(name = "name") val name: NameXX? = null
)
