/*
 * Describes one menu entry with an image URL, title, type id, URL and priority, each nullable with
 * an empty-string or zero default.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Menu(
    @Json(name = "m_img_url")
    val mImgUrl: String? = "",
    @Json(name = "m_title")
    val mTitle: String? = "",
    @Json(name = "m_type_id")
    val mTypeId: Int? = 0,
    @Json(name = "m_url")
    val mUrl: String? = "",
    @Json(name = "priority")
    val priority: Int? = 0
)
