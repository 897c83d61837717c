/*
 * JSON object holding two required integer ids, mapped to the keys serv_id and trpl_id.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateTariffBody(
    @Json(name = "serv_id")
    val servId: Int,
    @Json(name = "trpl_id")
    val trplId: Int
)
