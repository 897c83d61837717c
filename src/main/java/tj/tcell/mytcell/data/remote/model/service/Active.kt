/*
 * Holds one active-service entry, mapping snake_case JSON keys to nullable properties; absent keys
 * take an empty string or zero, and the annotation makes Moshi use the generated adapter.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Active(
    @Json(name = "charge_date") val chargeDate: String? = "",
@Json(name = "inv_cur") val invCur: String? = "",
@Json(name = "period") val period: String? = "",
@Json(name = "serv_icon") val servIcon: String? = "",
@Json(name = "serv_id") val servId: Int? = 0,
@Json(name = "serv_name") val servName: String? = "",
@Json(name = "serv_price") val servPrice: String? = "",
@Json(name = "sstat_id") val sstatId: String? = "",
@Json(name = "sstat_name") val sstatName: String? = "",
@Json(name = "turn_off_avail") val turnOffAvail: Int? = 0
)
