/*
 * Holds three strings keyed en, ru and tj; each key the JSON omits becomes an empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NameXX(
    @Json(name = "en")
    val en: String? = "",
    @Json(name = "ru")
    val ru: String? = "",
    @Json(name = "tj")
    val tj: String? = ""
)
