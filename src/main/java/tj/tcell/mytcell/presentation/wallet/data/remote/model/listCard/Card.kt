/*
 * Holds one card record from the card-list JSON, including its nested Account, with each property
 * bound to its capitalised JSON key.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.listCard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so the generated adapter can fill absent keys; a missing Account
 * key yields an empty Account().
 */
@JsonClass(generateAdapter = true)
data class Card(
    @Json(name = "Account")
    val account: Account = Account(),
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
