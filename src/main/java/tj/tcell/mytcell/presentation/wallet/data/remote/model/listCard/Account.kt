/*
 * Holds one account record from the card-list JSON, with each property bound to its capitalised
 * JSON key.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.listCard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so the generated adapter can still build an Account when keys are
 * missing. AccountName is the only property that accepts null or any JSON value.
 */
@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "Account")
    val account: String = "",
    @Json(name = "AccountName")
    val accountName: Any? = null,
    @Json(name = "Balance")
    val balance: Double = 0.0,
    @Json(name = "Currency")
    val currency: String = "",
    @Json(name = "DateClose")
    val dateClose: String = "",
    @Json(name = "DateOpen")
    val dateOpen: String = "",
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "State")
    val state: Int = 0,
    @Json(name = "Type")
    val type: Int = 0
)
