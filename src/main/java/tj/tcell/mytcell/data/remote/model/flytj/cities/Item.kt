/*
 * Holds four optional strings mapped to the JSON keys en, ru, tj and uz, each defaulting to empty.
 */
package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(
    @Json(name = "en")
    val en: String? = "",
    @Json(name = "ru")
    val ru: String? = "",
    @Json(name = "tj")
    val tj: String? = "",
    @Json(name = "uz")
    val uz: String? = ""
)
