/*
 * Holds seven nullable text fields of a blocker read from JSON, such as the button, title and skip
 * texts; each defaults to an empty string when its key is missing.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Blocker(
    @Json(name = "button_text")
    val buttonText: String? = "",
    @Json(name = "description")
    val description: String? = "",
    @Json(name = "skip")
    val skip: String? = "",
    @Json(name = "subtitle")
    val subtitle: String? = "",
    @Json(name = "title")
    val title: String? = "",
    @Json(name = "type")
    val type: String? = "",
    @Json(name = "whats_news_button_text")
    val whatsNewsButtonText: String? = ""
)
