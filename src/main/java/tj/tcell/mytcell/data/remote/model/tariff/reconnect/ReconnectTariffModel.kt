/*
 * A JSON reply holding a result code and message; an absent field takes 0 or an empty string.
 */
package tj.tcell.mytcell.data.remote.model.tariff.reconnect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReconnectTariffModel(
    @Json(name = "resultCode")
    val resultCode: Int? = 0,
    @Json(name = "resultMsg")
    val resultMsg: String? = ""
)
