package tj.tcell.mytcell.data.remote.model.flytj.book

import bg.Json
import bg.JsonClass

/**
 * Maps the JSON keys RUB and TJS. Absent keys become 0.0.
 */
@JsonClass(generateAdapter = true)
data class Ratehold(
    @Json(name = "RUB")
    val rUB: Double? = 0.0,
    @Json(name = "TJS")
    val tJS: Double? = 0.0
)
