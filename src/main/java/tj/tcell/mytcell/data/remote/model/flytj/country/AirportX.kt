/*
 * Holds four nullable strings under the JSON keys en, ru, tj and uz, each defaulting to an empty
 * string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AirportX(
    @Json(name = "en")
    val en: String? = "",
    @Json(name = "ru")
    val ru: String? = "",
    @Json(name = "tj")
    val tj: String? = "",
    @Json(name = "uz")
    val uz: String? = ""
)
