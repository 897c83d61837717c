/*
 * Moshi-mapped payload pairing a required gprs_simple list with an optional gprs_unlim list that
 * defaults to empty.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Gprs(
    @Json(name = "gprs_simple")
    val gprsSimple: List<GprsSimple>,
    @Json(name = "gprs_unlim")
    val gprsUnlim: List<GprsUnlim>? = listOf(),
)
