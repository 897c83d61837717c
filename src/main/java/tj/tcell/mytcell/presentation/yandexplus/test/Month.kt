/*
 * Describes one service record read from JSON, with each property bound by @Json to a snake_case
 * key; MonthJsonAdapter reads and writes it.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable but has a non-null default, so a key absent from the JSON yields 0 or
 * an empty string, while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class Month(
    @Json(name = "available")
    val available: Int? = 0,
    @Json(name = "icon_serv")
    val iconServ: String? = "",
    @Json(name = "inv_cur")
    val invCur: String? = "",
    @Json(name = "new_serv")
    val newServ: Int? = 0,
    @Json(name = "period")
    val period: String? = "",
    @Json(name = "price")
    val price: String? = "",
    @Json(name = "priority")
    val priority: Int? = 0,
    @Json(name = "serv_id")
    val servId: Int? = 0,
    @Json(name = "serv_name")
    val servName: String? = "",
    @Json(name = "serv_type_id")
    val servTypeId: Int? = 0
)
