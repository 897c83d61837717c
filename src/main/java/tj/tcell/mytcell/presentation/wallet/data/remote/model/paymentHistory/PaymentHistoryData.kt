/*
 * Holds one payment-history response: the list of operations plus a result code and description,
 * each with a default used when its key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentHistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentHistoryData(
    @Json(name = "OperationInfo")
    val operationInfo: List<OperationInfo> = listOf(),
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
