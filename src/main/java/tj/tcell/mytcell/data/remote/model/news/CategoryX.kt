/*
 * CategoryX read from JSON; a missing id defaults to 0, missing name to empty.
 */
package tj.tcell.mytcell.data.remote.model.news

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryX(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = ""
)
