/*
 * Holds one account record read from JSON, with each property bound to a capitalised JSON key and
 * given a default for when that key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Account(
	@param:Json(name="Account") val account: String = "",
	@param:Json(name="AccountName") val accountName: String = "",
	@param:Json(name="Balance") val balance: Double = 0.0,
	@param:Json(name="Currency") val currency: String = "",
	@param:Json(name="Id") val id: Int = 0,
	@param:Json(name="Type") val type: Int = 0
)
