/*
 * Holds the balance and page number; absent keys default to 0.0 and an empty string.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.points

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "o_balance") val oBalance: Double? = 0.0,
    @Json(name = "page_number") val pageNumber: String? = "",
)
