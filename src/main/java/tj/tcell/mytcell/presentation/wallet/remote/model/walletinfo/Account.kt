/*
 * Holds one wallet account entry that Moshi reads from JSON, with each property mapped to a
 * capitalized key and defaulting to empty or zero when the key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "Account")
    val account: String = "",
    @Json(name = "AccountName")
    val accountName: String = "",
    @Json(name = "Balance")
    val balance: Double = 0.0,
    @Json(name = "Currency")
    val currency: String = "",
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "Type")
    val type: Int = 0
)
