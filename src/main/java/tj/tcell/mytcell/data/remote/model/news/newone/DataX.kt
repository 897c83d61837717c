/*
 * Models one news entry with six nullable properties bound to snake_case JSON keys. Each property
 * has a default, such as a new Category, 0 or an empty string.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataX(
    @Json(name = "category") val category: Category? = Category(),
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "image_mobile") val imageMobile: String? = "",
    @Json(name = "short_description") val shortDescription: String? = "",
    @Json(name = "title") val title: String? = "",
    @Json(name = "icon_url") val iconUrl: String? = ""
)
