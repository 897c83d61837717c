/*
 * Holds one slider entry mapped from snake_case JSON keys; each nullable property falls back to
 * zero or an empty string when its key is missing.
 */
package tj.tcell.mytcell.data.remote.model.home.slider

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Slider(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "redir_path")
    val redirPath: String? = "",
    @Json(name = "redir_type")
    val redirType: String? = "",
    @Json(name = "slider_name")
    val sliderName: String? = "",
    @Json(name = "url")
    val url: String? = ""
)
