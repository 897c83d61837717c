/*
 * Holds three nullable per-platform status strings that fall back to an empty string when their
 * JSON key is missing.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dnbo(
    @Json(name = "android_status")
    val androidStatus: String? = "",
    @Json(name = "ios_status")
    val iosStatus: String? = "",
    @Json(name = "web_status")
    val webStatus: String? = ""
)
