/*
 * Moshi-mapped pair of nullable password strings, old and new, under the keys old_password and
 * new_password, each defaulting to empty.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChengePinBody(
    @Json(name = "old_password")
    val oldPassword: String? = "",
    @Json(name = "new_password")
    val newPassword: String? = ""
)
