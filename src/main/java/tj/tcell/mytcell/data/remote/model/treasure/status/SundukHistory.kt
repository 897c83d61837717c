/*
 * One history entry: a period string and a status flag, defaulting to empty and false.
 */
package tj.tcell.mytcell.data.remote.model.treasure.status

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SundukHistory(
    @Json(name = "period")
    val period: String? = "",
    @Json(name = "status")
    val status: Boolean? = false
)
