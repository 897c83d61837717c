/*
 * Holds a page of wheel-history entries and its paging metadata, defaulting to an empty list and a
 * zeroed Meta.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WheelHistoryModel(
    @Json(name = "data")
    val `data`: List<Data> = listOf(),
    @Json(name = "meta")
    val meta: Meta? = Meta()
)
