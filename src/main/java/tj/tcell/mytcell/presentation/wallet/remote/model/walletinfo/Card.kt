/*
 * Holds one card entry whose properties map to capitalised JSON keys through @Json. Every property
 * has a default, so CardJsonAdapter can fill absent keys through the defaults constructor, and the
 * nested account defaults to AccountX().
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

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
