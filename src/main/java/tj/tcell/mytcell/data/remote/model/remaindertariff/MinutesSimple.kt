/*
 * Describes one minute package entry, with the same keys GprsSimpleJsonAdapter reads except
 * unlim_speed. The non-null fields have no defaults and must be supplied, while fee_date_txt,
 * remainders and total_prov may be null.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class MinutesSimple(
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
    val trafficTxt: String
)
