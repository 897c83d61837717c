/*
 * Groups an id, lang_id and name with the list found under the news key; every field is nullable
 * and has a default for when it is absent.
 */
package tj.tcell.mytcell.data.remote.model.news.newone

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "lang_id") val langId: Int? = 0,
    @Json(name = "name") val name: String? = "",
    @Json(name = "news") val news: List<New>? = emptyList()
)
