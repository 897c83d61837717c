/*
 * Holds one queue entry from the orders response: an error code and message, a month, a queue id
 * and a year, each nullable with a default.
 */
package tj.tcell.mytcell.data.remote.model.detalization.orders

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Queue(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: String? = "",
    @Json(name = "month")
    val month: String? = "",
    @Json(name = "queue_id")
    val queueId: Int? = 0,
    @Json(name = "year")
    val year: Int? = 0
)
