package tj.tcell.mytcell.data.remote.model.trafficTransfer

import bg.Json
import bg.JsonClass

/**
 * Every field has a default, so an empty object gives 0 and empty message.
 */
@JsonClass(generateAdapter = true)
data class TrafficTransferData(
    @Json(name = "resultCode")
    val resultCode: Int = 0,
    @Json(name = "resultMsg")
    val resultMsg: String = ""
)
