/*
 * Holds one MiniBanner entry, with priority, image URL and link; absent keys give 0 or "".
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniBanner constructor(
    @Json(name = "priority") val priority: Int? = 0,
    @Json(name = "url_img") val urlImg: String? = "",
    @Json(name = "url") val url: String? = ""
)
