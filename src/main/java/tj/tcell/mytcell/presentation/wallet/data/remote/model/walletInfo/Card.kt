/*
 * Declares the card model whose @Json names are the keys CardJsonAdapter reads and writes; because
 * every property has a default, Kotlin also generates the defaults constructor that the adapter
 * calls when keys are missing.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Card(
    @Json(name = "Account")
    val account: AccountX = AccountX(),
    @Json(name = "CVV")
    val cVV: String = "",
    @Json(name = "ExpDate")
    val expDate: String = "",
    @Json(name = "ExtId")
    val extId: Int = 0,
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "Name")
    val name: String = "",
    @Json(name = "Number")
    val number: String = "",
    @Json(name = "State")
    val state: Int = 0,
    @Json(name = "Type")
    val type: Int = 0
)
