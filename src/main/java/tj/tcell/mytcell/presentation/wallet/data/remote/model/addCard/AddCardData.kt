/*
 * Response to an add-card request, read from capitalized keys. Every property is non-null and
 * defaults to "" or 0 when its key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.addCard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCardData(
    @Json(name = "ConfirmUrl") val confirmUrl: String = "",
    @Json(name = "OperationDate") val operationDate: String = "",
    @Json(name = "OperationId") val operationId: Int = 0,
    @Json(name = "ResultCode") val resultCode: Int = 0,
    @Json(name = "ResultDescription") val resultDescription: String = ""
)
