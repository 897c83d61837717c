/*
 * Holds the orders queue response: an error code and message, two nullable integer ids, and a
 * non-null list of Queue entries that defaults to empty.
 */
package tj.tcell.mytcell.data.remote.model.detalization.orders

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueueModel(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: String? = "",
    @Json(name = "o_exit_location_id")
    val oExitLocationId: Int? = 0,
    @Json(name = "o_responce_id")
    val oResponceId: Int? = 0,
    @Json(name = "queue")
    val queue: List<Queue> = listOf()
)
