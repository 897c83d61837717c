/*
 * Holds six nullable fields. Four of them have defaults that apply when their key is absent, while
 * exitLocationId and responceId are typed Any? and have no default.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateTariffModel(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: String? = "",
    @Json(name = "exit_location_id")
    val exitLocationId: Any?,
    @Json(name = "is_gprs_reset")
    val isGprsReset: Boolean? = false,
    @Json(name = "responce_id")
    val responceId: Any?,
    @Json(name = "stat_id")
    val statId: Int? = 0
)
