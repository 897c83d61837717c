package tj.tcell.mytcell.data.remote.detalization

import bg.Json
import bg.JsonClass

/**
 * Absent keys take defaults: langId 0 and an empty period list.
 */
@JsonClass(generateAdapter = true)
data class DetalizationMonthBody(
    @Json(name = "langId")
    val langId: Int? = 0,
    @Json(name = "period")
    val period: List<Int>? = listOf(),
)
