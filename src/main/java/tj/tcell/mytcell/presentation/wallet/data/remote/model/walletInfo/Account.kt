/*
 * Holds one account entry read from wallet JSON; every property has an empty-string or zero
 * default.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use the generated AccountJsonAdapter for this class.
 */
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
