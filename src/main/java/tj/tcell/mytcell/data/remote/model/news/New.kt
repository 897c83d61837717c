/*
 * Maps one news item from snake_case JSON keys to camelCase properties, and keeps both timestamps
 * as raw strings.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * imageMobile and imageWeb are Any?, so Moshi returns whatever JSON type arrives there: a String,
 * Double, Map, List or Boolean.
 */
@JsonClass(generateAdapter = true)
data class New(
    @Json(name = "category") val category: Category? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "image_mobile") val imageMobile: Any? = null,
    @Json(name = "image_web") val imageWeb: Any? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null
)
