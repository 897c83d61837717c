/*
 * Describes one story item whose JSON keys match the property names exactly; every field is
 * nullable and defaults to zero or an empty string when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.home.stories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "buttonPath")
    val buttonPath: String? = "",
    @Json(name = "buttonTitle")
    val buttonTitle: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "redirType")
    val redirType: String? = "",
    @Json(name = "storyIconTitle")
    val storyIconTitle: String? = "",
    @Json(name = "storyIconUrl")
    val storyIconUrl: String? = "",
    @Json(name = "storyRedirDesc")
    val storyRedirDesc: String? = "",
    @Json(name = "storyRedirTitle")
    val storyRedirTitle: String? = "",
    @Json(name = "storyUrl")
    val storyUrl: String? = ""
)
