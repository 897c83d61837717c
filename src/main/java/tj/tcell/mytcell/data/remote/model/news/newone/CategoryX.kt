/*
 * Holds the id, lang_id and name of a category read from JSON, each defaulted when its key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryX(
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "lang_id") val langId: Int? = 0,
    @Json(name = "name") val name: String? = ""
)
