/*
 * Carries one string read from the JSON key main_avatar, which is empty when the key is absent.
 */
package tj.tcell.mytcell.presentation.home.avatar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelAvatar(
    @Json(name = "main_avatar")
    val mainAvatar: String = ""
)
