/*
 * Holds three strings under the keys en, ru and tj, each defaulting to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryX(
    @Json(name = "en")
    val en: String = "",
    @Json(name = "ru")
    val ru: String = "",
    @Json(name = "tj")
    val tj: String = ""
)
