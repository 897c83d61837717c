/*
 * Models one available period as an integer id and month text, each with a default.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePeriod(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "month")
    val month: String? = "",
)
