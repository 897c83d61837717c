/*
 * Holds one queue id, written to JSON under the key queue_id.
 */
package tj.tcell.mytcell.presentation.detalization.queue

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueueIdBody(
    @Json(name = "queue_id")
    val queueId: Int
)
