/*
 * Holds a button's activity and text strings, each nullable and defaulting to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainButton(
    @Json(name = "activity")
    val activity: String? = "",
    @Json(name = "text")
    val text: String? = ""
)
