/*
 * Holds one MiniApp entry. Its seven nullable properties get "" or 0 only when the JSON key is
 * absent, not when its value is null.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniApp constructor(
    @Json(name = "apps_name") val appsName: String? = "",
    @Json(name = "priority") val priority: Int? = 0,
    @Json(name = "url_icon") val urlIcon: String? = "",
    @Json(name = "apps_type_name") val appsTypeName: String? = "",
    @Json(name = "apps_type") val appsType: Int? = 0,
    @Json(name = "url") val url: String? = "",
    @Json(name = "notification") val notification: Int? = 0
)
