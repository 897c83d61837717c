/*
 * One news banner. A key missing from the JSON leaves its property at zero or an empty string.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsBannerModel(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "image_mobile")
    val imageMobile: String? = "",
    @Json(name = "lang_id")
    val langId: Int? = 0,
    @Json(name = "title")
    val title: String? = ""
)
