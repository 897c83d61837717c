/*
 * Holds one banner read from JSON, each property bound to the key in its Json annotation.
 */
package tj.tcell.mytcell.data.remote.model.slider

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys fall back to an empty string or zero, while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class Banner(
    @Json(name = "android_path")
    val androidPath: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "image")
    val image: String? = "",
    @Json(name = "ios_path")
    val iosPath: String? = "",
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "status")
    val status: String? = "",
    @Json(name = "type")
    val type: String? = "",
    @Json(name = "web_path")
    val webPath: String? = "",
    @Json(name = "duration")
    val duration: Int? = 0
)
