/*
 * Holds one market service parsed from JSON: availability count, icon string, price_ball as a
 * Double, service id and name. Moshi skips isSelected, so it needs a default, and each new
 * instance starts unselected. Because isSelected holds a MutableState, copy() shares the same
 * state object unless a new one is passed.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketTreasure(
    @Json(name = "available")
    val available: Int,
    @Json(name = "icon_serv")
    val iconServ: String,
    @Json(name = "price_ball")
    val priceBall: Double,
    @Json(name = "serv_id")
    val servId: Int,
    @Json(name = "serv_name")
    val servName: String,
    // UI selection state, not part of the JSON payload.
    @Json(ignore = true)
    var isSelected: MutableState<Boolean> = mutableStateOf(false),
)
