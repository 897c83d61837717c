/*
 * Wraps one ServInfo taken from the JSON key "serv_info". Its adapter treats the key as required
 * and non-null.
 */
package tj.tcell.mytcell.data.remote.model.detailservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDetailedService(
    @Json(name = "serv_info")
    val servInfo: ServInfo
)
