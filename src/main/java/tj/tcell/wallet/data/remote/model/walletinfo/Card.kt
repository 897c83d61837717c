/*
 * Holds a card's fields as mapped from JSON keys, with its account nested as an AccountX; every
 * parameter has a default, so any key may be absent.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Card(

    @param:Json(name = "Account")
    val account: AccountX = AccountX(),

    @param:Json(name = "CVV")
    val cVV: String = "",

    @param:Json(name = "ExpDate")
    val expDate: String = "",

    @param:Json(name = "ExtId")
    val extId: Int = 0,

    @param:Json(name = "Id")
    val id: Int = 0,

    @param:Json(name = "Name")
    val name: String = "",

    @param:Json(name = "Number")
    val number: String = "",

    @param:Json(name = "State")
    val state: Int = 0,

    @param:Json(name = "Type")
    val type: Int = 0

)
