/*
 * Holds one account entry from a wallet check response, mapping capitalised JSON keys to nullable
 * fields that default to empty text or zero.
 */
package tj.tcell.wallet.data.remote.model.walletcheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "Account")
    val account: String? = "",
    @Json(name = "Balance")
    val balance: Double? = 0.0,
    @Json(name = "Currency")
    val currency: String? = "",
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "Type")
    val type: Int? = 0
)
