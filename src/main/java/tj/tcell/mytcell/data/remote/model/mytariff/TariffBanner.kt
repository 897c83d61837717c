/*
 * Holds one banner entry read from JSON: activityName, priority and urlImg are required non-null
 * values, while servId, trplId, appsType and url are nullable with defaults.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffBanner(
    @Json(name = "activity_name") val activityName: String,
    @Json(name = "priority") val priority: Int,
    @Json(name = "url_img") val urlImg: String,
    @Json(name = "serv_id") val servId: Int? = 0,
    @Json(name = "trpl_id") val trplId: Int? = 0,
    @Json(name = "apps_type") val appsType: String? = "",
    @Json(name = "url") val url: String? = "",
)
