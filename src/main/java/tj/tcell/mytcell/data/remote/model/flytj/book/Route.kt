/*
 * Holds one route read from JSON: its duration, index, untyped option entries and segments, each
 * nullable with a default for absent keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Route(
    @Json(name = "duration")
    val duration: Int? = 0,
    @Json(name = "index")
    val index: Int? = 0,
    @Json(name = "options")
    val options: List<Any>? = listOf(),
    @Json(name = "segments")
    val segments: List<Segment>? = listOf()
)
