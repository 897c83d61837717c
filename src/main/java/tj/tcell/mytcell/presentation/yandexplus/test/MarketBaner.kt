/*
 * Holds one banner entry read by a Moshi-generated adapter; absent keys fall back to these
 * defaults, so the Any properties get a bare Any() object and priority gets 0.
 */
package tj.tcell.mytcell.presentation.yandexplus.test

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketBaner (
    @Json(name = "activity_name")
    val activityName: Any? = Any(),
    @Json(name = "apps_type")
    val appsType: Any? = Any(),
    @Json(name = "priority")
    val priority: Int? = 0,
    @Json(name = "serv_id")
    val servId: Any? = Any(),
    @Json(name = "trpl_id")
    val trplId: Any? = Any(),
    @Json(name = "url")
    val url: Any? = Any(),
    @Json(name = "url_img")
    val urlImg: String? = ""
)
