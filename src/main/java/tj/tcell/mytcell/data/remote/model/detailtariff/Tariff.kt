/*
 * Holds the fields of one tariff entry as read from JSON. Most fields are nullable and have
 * defaults for absent keys. description is a required non-null list of Description entries, and
 * errMsg is an untyped Any? with no default.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tariff(
    @Json(name = "available")
    val available: Int? = 0,
    @Json(name = "change_tp_price")
    val changeTpPrice: String? = "",
    @Json(name = "description")
    val description: List<Description>,
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: Any?,
    @Json(name = "img_url")
    val imgUrl: String? = "",
    @Json(name = "serv_id")
    val servId: Int? = 0,
    @Json(name = "tp_desc")
    val tpDesc: String? = "",
    @Json(name = "trpl_id")
    val trplId: Int? = 0,
    @Json(name = "trpl_name")
    val trplName: String? = ""
)
