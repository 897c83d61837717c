/*
 * Groups active services, available services and a market banner list read from JSON; absent keys
 * default to default-constructed objects or an empty list, while explicit nulls stay null.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TestServiceModel(
    @Json(name = "active_services")
    val activeServices: ActiveServices? = ActiveServices(),
    @Json(name = "available_services")
    val availableServices: AvailableServices? = AvailableServices(),
    @Json(name = "market_baner")
    val marketBaner: List<MarketBaner>? = listOf()
)
