/*
 * Top-level service payload; absent keys get fresh ActiveServices and AvailableServices objects or
 * an empty banner list.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelService(
    @Json(name = "active_services")
    val activeServices: ActiveServices? = ActiveServices(),
    @Json(name = "available_services")
    val availableServices: AvailableServices? = AvailableServices(),
    @Json(name = "market_baner")
    val marketBaner: List<MarketBaner>? = listOf(),
)
