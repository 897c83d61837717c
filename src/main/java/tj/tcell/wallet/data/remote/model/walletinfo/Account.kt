/*
 * Holds one wallet account parsed from the JSON API; each property falls back to an empty string
 * or zero when its key is missing.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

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
