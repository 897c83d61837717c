/*
 * Describes an onboarding state record whose nullable properties default to empty strings, an
 * empty list, zero or false when omitted.
 */
package tj.tcell.mytcell.data.remote.model.onboardingstate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnBoardingStateModel(
    @Json(name = "android_path")
    val androidPath: String? = "",
    @Json(name = "elements")
    val elements: List<tj.tcell.mytcell.data.remote.model.onboarding.Element>? = listOf(),
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "ios_path")
    val iosPath: String? = "",
    @Json(name = "is_active")
    val isActive: Boolean? = false,
    @Json(name = "is_one_time")
    val isOneTime: Boolean? = false,
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "redir_type")
    val redirType: String? = "",
    @Json(name = "web_path")
    val webPath: String? = "",
    @Json(name = "web_path_en")
    val webPathEn: String? = "",
    @Json(name = "web_path_tj")
    val webPathTj: String? = ""
)
