/*
 * Holds a remainder entry with the same nine nullable fields and JSON keys as MinutesSimple. Each
 * field defaults to an empty string or zero when its key is missing.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.compose.runtime.internal.StabilityInferred

/**
 * As a separate data class, an instance never equals a MinutesSimple, even with identical values.
 */
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class MinutesUnlim(
    @Json(name = "fee_date_txt")
    val feeDateTxt: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "ratio")
    val ratio: Int? = 0,
    @Json(name = "remainders")
    val remainders: Int? = 0,
    @Json(name = "serv_name")
    val servName: String? = "",
    @Json(name = "serv_type")
    val servType: Int? = 0,
    @Json(name = "sstat_id")
    val sstatId: Int? = 0,
    @Json(name = "total_prov")
    val totalProv: Int? = 0,
    @Json(name = "traffic_txt")
    val trafficTxt: String? = ""
)
