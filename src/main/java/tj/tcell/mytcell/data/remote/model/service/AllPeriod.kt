/*
 * Describes one service offer with its availability, price, period and priority; the JSON keys
 * "icon_serv" and "price" map to servIcon and servPrice, and absent keys take an empty string or
 * zero.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllPeriod(
    @Json(name = "available") val available: Int? = 0,
@Json(name = "icon_serv") val servIcon: String? = "",
@Json(name = "inv_cur") val invCur: String? = "",
@Json(name = "new_serv") val newServ: Int? = 0,
@Json(name = "period") val period: String? = "",
@Json(name = "price") val servPrice: String? = "",
@Json(name = "serv_id") val servId: Int? = 0,
@Json(name = "serv_name") val servName: String? = "",
@Json(name = "priority") val priority: Int? = 0
)
