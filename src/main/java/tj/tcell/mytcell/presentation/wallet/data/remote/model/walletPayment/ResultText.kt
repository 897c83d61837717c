/*
 * Holds one wallet operation result read from JSON: creation date, operation id, result code and
 * description, each defaulting to empty or zero.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultText(
    @Json(name = "CreationDate")
    val creationDate: String = "",
    @Json(name = "OperationId")
    val operationId: Int = 0,
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
