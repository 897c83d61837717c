/*
 * Holds the banner list and the available tariff list; neither has a default, so both keys must be
 * present in the JSON.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferBannerList(
    @Json(name = "banner_list") val bannerList: List<TariffBanner>,
    @Json(name = "available_list") val availableList: List<AvailableTariff>,
)
