/*
 * Holds a named slider with its id, description and banner list; absent keys get an empty list,
 * empty string or zero.
 */
package tj.tcell.mytcell.data.remote.model.slider

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewSliderModel(
    @Json(name = "banners")
    val banners: List<Banner>? = listOf(),
    @Json(name = "desc")
    val desc: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = ""
)
