/*
 * Holds the JSON object fields msisdnB, packVol and packId; only msisdnB may be omitted, and it
 * then defaults to empty.
 */
package tj.tcell.mytcell.data.remote.model.trafficTransfer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrafficTransferBody(
    @Json(name = "msisdnB")
    val msisdnB: String = "",
    @Json(name = "packVol")
    val packVol: Int,
    @Json(name = "packId")
    val packId: Int
)
