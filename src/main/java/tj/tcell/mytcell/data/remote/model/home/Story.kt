/*
 * Carries one story's priority and two URL strings; an absent JSON key falls back to 0 or an empty
 * string.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Story(
    @Json(name = "priority")
    val priority: Int? = 0,
    @Json(name = "url_img")
    val urlImg: String? = "",
    @Json(name = "url_stories")
    val urlStories: String? = ""
)
