/*
 * Moshi model for the subscriber's current tariff. Every field has a default except remainders and
 * tariffPackages, so the generated adapter must find those two keys in the JSON. The other fields
 * fall back to empty strings, zeros or an empty list when their keys are absent.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Mytariff(
    @Json(name = "description") val description: List<Description>? = emptyList(),
    @Json(name = "err_code") val errCode: Int? = 0,
    @Json(name = "err_msg") val errMsg: String? = "",
    @Json(name = "fee_status") val feeStatus: Double? = 0.0,
    @Json(name = "img_url") val imgUrl: String? = "",
    @Json(name = "note") val note: String? = "",
    @Json(name = "reconnect_serv") val reconnectServ: Int? = 0,
    @Json(name = "remainders") val remainders: Remainders,
    @Json(name = "tariff_packages") val tariffPackages: TariffPackages,
    @Json(name = "term_date_ap") val termDateAp: String? = "",
    @Json(name = "trpl_name") val trplName: String? = "",
)
