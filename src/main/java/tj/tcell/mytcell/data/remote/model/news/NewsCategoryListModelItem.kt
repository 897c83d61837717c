/*
 * List entry of a news category; missing id 0, missing name empty.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCategoryListModelItem(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = ""
)
