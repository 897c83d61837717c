/*
 * Describes one entry of Data.menus: the five text fields default to empty strings, menuId and
 * priority default to 0, and every field may be null.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Menu(
    @Json(name = "description") val description: String? = "",
    @Json(name = "icon_url") val iconUrl: String? = "",
    @Json(name = "menu_id") val menuId: Int? = 0,
    @Json(name = "menu_type") val menuType: String? = "",
    @Json(name = "priority") val priority: Int? = 0,
    @Json(name = "title") val title: String? = "",
    @Json(name = "url") val url: String? = ""
)
