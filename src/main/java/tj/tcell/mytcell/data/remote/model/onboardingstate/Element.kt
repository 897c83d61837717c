/*
 * Holds one onboarding element's description, duration, image, position and title, each nullable
 * and defaulting to an empty string or zero when omitted.
 */
package tj.tcell.mytcell.data.remote.model.onboardingstate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Element(
    @Json(name = "description")
    val description: String? = "",
    @Json(name = "duration")
    val duration: Int? = 0,
    @Json(name = "image")
    val image: String? = "",
    @Json(name = "position")
    val position: Int? = 0,
    @Json(name = "title")
    val title: String? = ""
)
