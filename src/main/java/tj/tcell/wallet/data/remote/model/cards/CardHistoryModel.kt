/*
 * Response model for card history: a list of OperationInfo, a result code and a description,
 * mapped to capitalized JSON keys with empty or zero defaults.
 */
package tj.tcell.wallet.data.remote.model.cards

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class CardHistoryModel(
    @Json(name = "OperationInfo")
    val operationInfo: List<OperationInfo> = emptyList(),
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
