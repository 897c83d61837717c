/*
 * Moshi model of a JSON object with nullable ResultCode and ResultDescription, which default to 0
 * and an empty string.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.identification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentificationData(
    @Json(name = "ResultCode") val resultCode: Int? = 0,
    @Json(name = "ResultDescription") val resultDescription: String? = "",
    )
