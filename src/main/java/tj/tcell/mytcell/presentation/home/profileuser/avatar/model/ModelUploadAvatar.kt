/*
 * Holds the required, non-null "message" and "status" strings of a JSON object.
 */
package tj.tcell.mytcell.presentation.home.profileuser.avatar.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelUploadAvatar (
        @Json(name = "message")
        val message: String,
        @Json(name = "status")
        val status: String,
)
