package tj.tcell.mytcell.data.remote.model.flytj.cities

import bg.Json
import bg.JsonClass

/**
 * A missing "data" key yields an empty list; an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class FlyCitiesModel(
    @Json(name = "data")
    val `data`: List<Data>? = emptyList()
)
