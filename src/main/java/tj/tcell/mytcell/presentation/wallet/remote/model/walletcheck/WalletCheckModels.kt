/*
 * Maps a JSON object keyed Accounts, CustomerId, Device, ResultCode and ResultDescription; each
 * property is nullable and takes its declared default when its key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletcheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCheckModels(
    @Json(name = "Accounts")
    val accounts: List<Account>? = listOf(),
    @Json(name = "CustomerId")
    val customerId: Int? = 0,
    @Json(name = "Device")
    val device: Device? = Device(),
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
