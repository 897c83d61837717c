package tj.tcell.mytcell.presentation.wallet.remote.model.walletcheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wallet account record read from capitalized JSON keys. Every property is nullable and falls back
 * to an empty string or zero when its key is absent.
 */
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
