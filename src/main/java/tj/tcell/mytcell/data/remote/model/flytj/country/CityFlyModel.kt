package tj.tcell.mytcell.data.remote.model.flytj.country

import bg.Json
import bg.JsonClass

/**
 * A missing data key yields an empty list. An explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class CityFlyModel(
    @Json(name = "data")
    val data: List<Data>? = listOf()
)
