/*
 * Describes one news item read from JSON, mapping snake_case keys such as created_at and
 * image_mobile onto camelCase properties.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaulted, so a key missing from the JSON gives its default.
 */
@JsonClass(generateAdapter = true)
data class NewsDetailedModel(
    @Json(name = "category") val category: CategoryX? = CategoryX(),
    @Json(name = "created_at") val createdAt: String? = "",
    @Json(name = "description") val description: String? = "",
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "image_mobile") val imageMobile: Any? = Any(),
    @Json(name = "image_web") val imageWeb: Any? = Any(),
    @Json(name = "title") val title: String? = "",
    @Json(name = "updated_at") val updatedAt: String? = ""
)
