/*
 * Holds one unlimited-SMS remainder entry with the same nine nullable fields as SmsSimple. Each
 * field defaults to an empty string or zero when its key is missing and is bound to its key
 * through @Json.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsUnlim(
    @Json(name = "fee_date_txt") val feeDateTxt: String? = "",
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "ratio") val ratio: Int? = 0,
    @Json(name = "remainders") val remainders: Int? = 0,
    @Json(name = "serv_name") val servName: String? = "",
    @Json(name = "serv_type") val servType: Int? = 0,
    @Json(name = "sstat_id") val sstatId: Int? = 0,
    @Json(name = "total_prov") val totalProv: Int? = 0,
    @Json(name = "traffic_txt") val trafficTxt: String? = ""
)
