/*
 * RouteX is a Moshi-mapped value with nullable duration and index numbers and nullable options and
 * segments lists, defaulting to 0 and empty lists.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteX(
    @Json(name = "duration")
    val duration: Int? = 0,
    @Json(name = "index")
    val index: Int? = 0,
    @Json(name = "options")
    val options: List<Any>? = listOf(),
    @Json(name = "segments")
    val segments: List<Segment>? = listOf()
)
