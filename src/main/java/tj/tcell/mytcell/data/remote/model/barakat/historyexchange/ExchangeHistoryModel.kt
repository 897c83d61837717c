/*
 * Top-level exchange history result with available packs, history entries, a result code and a
 * message, each with a non-null default used when its key is missing.
 */
package tj.tcell.mytcell.data.remote.model.barakat.historyexchange

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeHistoryModel(
    @Json(name = "available_packs")
    val availablePacks: AvailablePacks? = AvailablePacks(),
    @Json(name = "history")
    val history: List<History?>? = listOf(),
    @Json(name = "resultCode")
    val resultCode: Int? = 0,
    @Json(name = "resultMsg")
    val resultMsg: Any? = Any()
)
