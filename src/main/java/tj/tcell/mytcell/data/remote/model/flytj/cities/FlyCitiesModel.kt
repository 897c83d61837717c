package tj.tcell.mytcell.data.remote.model.flytj.cities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "data" key yields an empty list; an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class FlyCitiesModel(
    @Json(name = "data")
    val `data`: List<Data>? = emptyList()
)
