/*
 * Describes one onboarding flow read from JSON by Moshi's generated adapter: platform paths,
 * activity and one-time flags, and its elements, each read as an Element.
 */
package tj.tcell.mytcell.data.remote.model.onboarding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a key missing from the payload becomes an empty string, false,
 * 0 or an empty list.
 */
@JsonClass(generateAdapter = true)
data class OnBoardingModel(
    @Json(name = "android_path")
    val androidPath: String = "",
    @Json(name = "elements")
    val elements: List<Element> = listOf(),
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "ios_path")
    val iosPath: String = "",
    @Json(name = "is_active")
    val isActive: Boolean = false,
    @Json(name = "is_local")
    val isLocal: Boolean = false,
    @Json(name = "is_one_time")
    val isOneTime: Boolean = false,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "web_path")
    val webPath: String = "",
    @Json(name = "web_path_en")
    val webPathEn: String = "",
    @Json(name = "web_path_is_pwa")
    val webPathIsPwa: Boolean = false,
    @Json(name = "web_path_tj")
    val webPathTj: String = ""
)
