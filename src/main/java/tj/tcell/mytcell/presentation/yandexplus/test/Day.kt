package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Day(
    @Json(name = "available") val available: Int? = null,
    @Json(name = "icon_serv") val iconServ: String? = null,
    @Json(name = "inv_cur") val invCur: String? = null,
    @Json(name = "new_serv") val newServ: Int? = null,
    @Json(name = "period") val period: String? = null,
    @Json(name = "price") val price: String? = null,
    @Json(name = "priority") val priority: Int? = null,
    @Json(name = "serv_id") val servId: Int? = null,
    @Json(name = "serv_name") val servName: String? = null,
    @Json(name = "serv_type_id") val servTypeId: Int? = null
)
