/*
 * Describes one GPRS entry. The fields id, ratio, servName, servType, sstatId and trafficTxt are
 * non-null with no defaults, so Moshi's generated adapter requires them. unlimSpeed accepts any
 * JSON value.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GprsSimple(
    @Json(name = "fee_date_txt")
    val feeDateTxt: String?,
    @Json(name = "id")
    val id: Int,
    @Json(name = "ratio")
    val ratio: Int,
    @Json(name = "remainders")
    val remainders: Int?,
    @Json(name = "serv_name")
    val servName: String,
    @Json(name = "serv_type")
    val servType: Int,
    @Json(name = "sstat_id")
    val sstatId: Int,
    @Json(name = "total_prov")
    val totalProv: Int?,
    @Json(name = "traffic_txt")
    val trafficTxt: String,
    @Json(name = "unlim_speed")
    val unlimSpeed: Any?
)
