/*
 * Holds a month as a string, written to JSON under the key month.
 */
package tj.tcell.mytcell.presentation.detalization.queue

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueueMonthBody(
    @Json(name = "month")
    val month: String
)
