/*
 * List of OperationInfo entries from key OperationInfo plus a result code and description; absent
 * keys default to an empty list, 0 or empty string.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryModel(
    @Json(name = "OperationInfo")
    val paymentInfo: List<OperationInfo?>? = emptyList(),
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
