/*
 * Top-level response with Data entries and a Meta; absent keys yield an empty list and Meta().
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.points

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointsLuckyWheelModel(
    @Json(name = "data") val data: List<Data>? = emptyList(),
    @Json(name = "meta") val meta: Meta? = Meta(),
)
