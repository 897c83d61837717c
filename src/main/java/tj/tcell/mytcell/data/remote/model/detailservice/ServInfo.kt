/*
 * Holds the fields of the JSON object under "serv_info", with one property per snake_case key.
 * Every property is nullable, and all except feeDateTxt declare a default of "" or 0.
 * ServInfoJsonAdapter applies a default only when its key is absent, so an explicit JSON null
 * stays null. feeDateTxt has no default and no fixed type, so it holds whatever generic value
 * Moshi reads.
 */
package tj.tcell.mytcell.data.remote.model.detailservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServInfo(
    @Json(name = "err_msg")
    val errMsg: String? = "",
    @Json(name = "fee_date_txt")
    val feeDateTxt: Any?,
    @Json(name = "icon_serv")
    val iconServ: String? = "",
    @Json(name = "img_serv")
    val imgServ: String? = "",
    @Json(name = "reconnect")
    val reconnect: Int? = 0,
    @Json(name = "remainder")
    val remainder: Int? = 0,
    @Json(name = "serv_desc")
    val servDesc: String? = "",
    @Json(name = "serv_desc2")
    val servDesc2: String? = "",
    @Json(name = "serv_header")
    val servHeader: String? = "",
    @Json(name = "serv_id")
    val servId: Int? = 0,
    @Json(name = "serv_name")
    val servName: String? = "",
    @Json(name = "serv_stat_id")
    val servStatId: Int? = 0,
    @Json(name = "serv_type_id")
    val servTypeId: Int? = 0,
    @Json(name = "total_prov")
    val totalProv: Int? = 0,
    @Json(name = "ussd_command")
    val ussdCommand: String? = ""
)
