/*
 * Moshi model for one slider entry; every field is nullable and falls back to its declared default
 * when its JSON key is absent.
 */
package tj.tcell.mytcell.presentation.newmain.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Slider(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "redirPath")
    val redirPath: String? = "",
    @Json(name = "redirType")
    val redirType: String? = "",
    @Json(name = "sliderName")
    val sliderName: String? = "",
    @Json(name = "sliderUrl")
    val sliderUrl: String? = ""
)
