/*
 * One banner entry read from JSON; absent strings default to empty and absent numbers to 0, while
 * explicit nulls stay null.
 */
package tj.tcell.mytcell.data.remote.model.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketBaner(
    @Json(name = "activity_name")
    val activityName: String? = "",
    @Json(name = "priority")
    val priority: Int? = 0,
    @Json(name = "url_img")
    val urlImg: String? = "",
    @Json(name = "serv_id")
    val servId: Int? = 0,
    @Json(name = "trpl_id")
    val trplId: Int? = 0,
    @Json(name = "apps_type")
    val appsType: String? = "",
    @Json(name = "url")
    val url: String? = "",
)
