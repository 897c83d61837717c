/*
 * Holds one account record from JSON: number, name, balance, currency, open and close dates, id,
 * state and type, each nullable, with empty, zero or fresh-object defaults.
 */
package tj.tcell.wallet.data.remote.model.cards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account (
    @Json(name = "Account")
    val account: String? = "",
    @Json(name = "AccountName")
    val accountName: Any? = Any(),
    @Json(name = "Balance")
    val balance: Double? = 0.0,
    @Json(name = "Currency")
    val currency: String? = "",
    @Json(name = "DateClose")
    val dateClose: String? = "",
    @Json(name = "DateOpen")
    val dateOpen: String? = "",
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "State")
    val state: Int? = 0,
    @Json(name = "Type")
    val type: Int? = 0
)
