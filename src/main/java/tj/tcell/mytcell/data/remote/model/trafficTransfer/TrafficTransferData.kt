/*
 * Holds resultCode and resultMsg from JSON; absent keys default to 0 and an empty string.
 */
package tj.tcell.mytcell.data.remote.model.trafficTransfer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrafficTransferData(
    @Json(name = "resultCode")
    val resultCode: Int = 0,
    @Json(name = "resultMsg")
    val resultMsg: String = ""
)
