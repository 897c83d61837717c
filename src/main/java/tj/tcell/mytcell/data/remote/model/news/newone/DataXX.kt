/*
 * Models a news entry like DataX but with a CategoryX and no icon URL. Every nullable property has
 * a non-null default.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataXX(
    @Json(name = "category") val category: CategoryX? = CategoryX(),
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "image_mobile") val imageMobile: String? = "",
    @Json(name = "short_description") val shortDescription: String? = "",
    @Json(name = "title") val title: String? = ""
)
