/*
 * Moshi model for one story entry in StoriesModel; each nullable field takes its declared default
 * when its key is missing.
 */
package tj.tcell.mytcell.presentation.newmain.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Story(
    @Json(name = "buttonAath")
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
