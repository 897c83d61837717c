/*
 * Holds a result message and a result code, both required and non-null when decoded from JSON.
 */
package tj.tcell.mytcell.data.remote.model.tariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectTariffModel(
    @Json(name = "resultMsg")
    val resultMsg: String,
    @Json(name = "resultCode")
    val resultCode: Int
)
