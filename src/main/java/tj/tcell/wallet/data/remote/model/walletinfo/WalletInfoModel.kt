/*
 * Top-level wallet-info model holding a Customer, a list of Limit entries, a result code and a
 * description, each defaulted when absent.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletInfoModel(
    @Json(name = "Customer")
    val customer: Customer = Customer(),
    @Json(name = "Limit")
    val limit: List<Limit> = listOf(),
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
