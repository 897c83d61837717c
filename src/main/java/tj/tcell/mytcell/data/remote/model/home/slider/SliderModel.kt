/*
 * Wraps the list of sliders under the "sliders" key; a missing key yields an empty list.
 */
package tj.tcell.mytcell.data.remote.model.home.slider

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SliderModel(
    @Json(name = "sliders")
    val sliders: List<Slider>? = emptyList()
)
