/*
 * Wrapper holding one required Tariff under the JSON key tariff.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailTariffModel(
    @Json(name = "tariff")
    val tariff: Tariff
)
