/*
 * Holds four nullable passenger counts under the JSON keys adt, chd, inf and ins, each 0 when
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Passengers(
    @Json(name = "adt")
    val adt: Int? = 0,
    @Json(name = "chd")
    val chd: Int? = 0,
    @Json(name = "inf")
    val inf: Int? = 0,
    @Json(name = "ins")
    val ins: Int? = 0
)
