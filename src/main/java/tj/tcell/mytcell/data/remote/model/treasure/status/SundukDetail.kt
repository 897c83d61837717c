/*
 * Describes one order by its date, name and price, and falls back to empty strings and zero for
 * absent JSON keys.
 */
package tj.tcell.mytcell.data.remote.model.treasure.status

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SundukDetail(
    @Json(name = "orderDate")
    val orderDate: String? = "",
    @Json(name = "orderName")
    val orderName: String? = "",
    @Json(name = "orderPrice")
    val orderPrice: Int? = 0
)
