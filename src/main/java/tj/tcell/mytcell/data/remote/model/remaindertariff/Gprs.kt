/*
 * Holds the gprs_simple and gprs_unlim lists, and each one defaults to an empty list when its key
 * is absent.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Gprs(
    @Json(name = "gprs_simple")
    val gprsSimple: List<GprsSimple>? = emptyList(),
    @Json(name = "gprs_unlim")
    val gprsUnlim: List<Any>? = emptyList()
)
