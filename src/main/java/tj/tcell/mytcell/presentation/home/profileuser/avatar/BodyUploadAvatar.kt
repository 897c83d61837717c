/*
 * Wraps one avatar string that is written and read as the JSON key "avatar".
 */
package tj.tcell.mytcell.presentation.home.profileuser.avatar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyUploadAvatar(
        @Json(name = "avatar")
        val avatar: String
)
