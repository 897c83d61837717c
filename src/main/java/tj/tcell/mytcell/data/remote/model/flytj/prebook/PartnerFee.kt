/*
 * Holds "combination", "currency", "flat" and "percent" as nullable strings, each defaulting to an
 * empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartnerFee(
    @Json(name = "combination") val combination: String? = "",
    @Json(name = "currency") val currency: String? = "",
    @Json(name = "flat") val flat: String? = "",
    @Json(name = "percent") val percent: String? = ""
)
