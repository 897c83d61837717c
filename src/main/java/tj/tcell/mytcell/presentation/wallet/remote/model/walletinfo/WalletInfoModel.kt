/*
 * Holds a wallet info response: a customer, a list of Limit entries, a numeric result code and a
 * description, each mapped to a capitalized JSON key and defaulted when absent.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletInfoModel(
    @Json(name = "Customer")
    val customer: Customer = Customer(),
    @Json(name = "Limit")
    val limit: List<Limit> = emptyList(),
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
