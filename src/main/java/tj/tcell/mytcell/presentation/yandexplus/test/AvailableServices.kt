/*
 * Holds the day, month and week service lists; a missing key yields an empty list, while an
 * explicit JSON null stays null.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableServices (
    @Json(name = "day")
    val day: List<Day? >? = emptyList(),
    @Json(name = "month")
    val month: List<Month? >? = emptyList(),
    @Json(name = "week")
    val week: List<Any >? = emptyList()
)
