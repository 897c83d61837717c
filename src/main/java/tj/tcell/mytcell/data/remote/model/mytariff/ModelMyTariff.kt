/*
 * Top-level payload for the tariff screen: two required lists plus an optional current tariff that
 * defaults to null.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMyTariff(
    @Json(name = "available_tariff") val availableTariff: List<AvailableTariff>,
    @Json(name = "mytariff") val mytariff: Mytariff? = null,
    @Json(name = "tariff_banner") val tariffBanner: List<TariffBanner>,
)
