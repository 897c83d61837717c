/*
 * Groups a list of AvailablePeriod, a list of History and an integer price, each nullable and
 * defaulting to an empty list or zero.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetalizationInfoModel(
    @Json(name = "availablePeriods")
    val availablePeriods: List<AvailablePeriod>? = listOf(),
    @Json(name = "history")
    val history: List<History>? = listOf(),
    @Json(name = "price")
    val price: Int? = 0,
)
