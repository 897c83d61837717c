/*
 * Response model pairing slider and story lists, each empty by default when its JSON key is
 * absent.
 */
package tj.tcell.mytcell.presentation.newmain.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoriesModel(
    @Json(name = "sliders")
    val sliders: List<Slider>? = emptyList(),
    @Json(name = "stories")
    val stories: List<Story>? = emptyList()
)
