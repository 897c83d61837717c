/*
 * Holds a country name given in four languages, keyed en, ru, tj and uz, each defaulting to empty.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
    @Json(name = "en") val en: String? = "",
    @Json(name = "ru") val ru: String? = "",
    @Json(name = "tj") val tj: String? = "",
    @Json(name = "uz") val uz: String? = ""
)
