/*
 * Holds one MiniBannerTop entry: priority, image URL and link, with 0 or "" used for absent keys.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniBannerTop constructor(
    @Json(name = "priority") val priority: Int? = 0,
    @Json(name = "url_img") val urlImg: String? = "",
    @Json(name = "url") val url: String? = ""
)
