/*
 * Holds one tariff entry decoded from JSON, with every property nullable and defaulted. A default
 * applies only when its key is missing; an explicit JSON null sets the property to null.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableTariff(
    @Json(name = "available")
    val available: Int? = 0,
    @Json(name = "change_tp_price")
    val changeTpPrice: Double? = 0.0,
    @Json(name = "fee_charge")
    val feeCharge: Double? = 0.0,
    @Json(name = "icon_trpl")
    val iconTrpl: String? = "",
    @Json(name = "new_trpl")
    val newTrpl: Int? = 0,
    @Json(name = "serv_id")
    val servId: Int? = 0,
    @Json(name = "trpl_id")
    val trplId: Int? = 0,
    @Json(name = "trpl_name")
    val trplName: String? = ""
)
