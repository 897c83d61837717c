/*
 * Holds four nullable strings keyed en, ru, tj and uz, each defaulting to an empty string when its
 * key is missing.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(
    @Json(name = "en") val en: String? = "",
    @Json(name = "ru") val ru: String? = "",
    @Json(name = "tj") val tj: String? = "",
    @Json(name = "uz") val uz: String? = ""
)
