/*
 * Wraps a list of Data under the "data" key, defaulting to an empty list.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityFlyModel(
    @Json(name = "data")
    val data: List<Data>? = listOf()
)
