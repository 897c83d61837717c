/*
 * Holds the wallet-info response's Customer, Limit list, result code and description. Absent keys
 * fall back to Customer(), an empty list, 0 or an empty string.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletInfoData(
    @Json(name = "Customer")
    val customer: Customer = Customer(),
    @Json(name = "Limit")
    val limit: List<Limit> = listOf(),
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
