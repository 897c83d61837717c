/*
 * Three nullable strings under the keys "en", "ru" and "tj", each defaulting to an empty string
 * when missing.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NameXX(
    @Json(name = "en") val en: String? = "",
    @Json(name = "ru") val ru: String? = "",
    @Json(name = "tj") val tj: String? = ""
)
