/*
 * Top-level wallet check response: a list of accounts, a customer id, a device record, and a
 * result code with its description, each nullable with an empty, zero or default Device value.
 */
package tj.tcell.wallet.data.remote.model.walletcheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCheckModel(
    @Json(name = "Accounts")
    val accounts: List<Account>? = emptyList(),
    @Json(name = "CustomerId")
    val customerId: Int? = 0,
    @Json(name = "Device")
    val device: Device? = Device(),
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
