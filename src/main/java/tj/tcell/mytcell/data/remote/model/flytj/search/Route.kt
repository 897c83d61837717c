/*
 * Route is a Moshi-mapped value with nullable date, from and to strings, each defaulting to an
 * empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Route(
    @Json(name = "date")
    val date: String? = "",
    @Json(name = "from")
    val from: String? = "",
    @Json(name = "to")
    val to: String? = ""
)
