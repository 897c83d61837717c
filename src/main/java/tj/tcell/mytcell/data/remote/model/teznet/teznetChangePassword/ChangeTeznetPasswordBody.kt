/*
 * Request body carrying a new password under the key new_password, defaulting to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.teznet.teznetChangePassword

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeTeznetPasswordBody(
    @Json(name = "new_password") val newPassword: String = "",
)
