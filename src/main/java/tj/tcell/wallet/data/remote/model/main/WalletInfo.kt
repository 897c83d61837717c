/*
 * Holds a wallet balance and its currency string, each read from the same-named JSON key and
 * required to be non-null.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletInfo(
    @Json(name = "balance")
    val balance: Double,
    @Json(name = "currency")
    val currency: String
)
