/*
 * Holds one story entry that Moshi decodes from JSON, mapping snake_case keys such as
 * button_path_android and redir_type onto Kotlin properties.
 */
package tj.tcell.mytcell.data.remote.model.stories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and has a default of an empty string or 0, so a key missing from the
 * JSON gets its default, while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class StoriesModelItem(
    @Json(name = "button_path_android")
    val buttonPathAndroid: String? = "",
    @Json(name = "button_path_ios")
    val buttonPathIos: String? = "",
    @Json(name = "button_title")
    val buttonTitle: String? = "",
    @Json(name = "desc")
    val desc: String? = "",
    @Json(name = "icon")
    val icon: String? = "",
    @Json(name = "icon_title")
    val iconTitle: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "image")
    val image: String? = "",
    @Json(name = "redir_type")
    val redirType: String? = "",
    @Json(name = "title")
    val title: String? = ""
)
