/*
 * Models a JSON object holding lists of Account and Limit, a nested Data and Device, and integer
 * and string result fields, with keys mapped through @Json. Every property has a default, so an
 * object that lacks any keys can still be built.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpData(
    @Json(name = "Accounts")
    val accounts: List<Account> = listOf(),
    @Json(name = "CustomerCategory")
    val customerCategory: Int = 0,
    @Json(name = "CustomerId")
    val customerId: Int = 0,
    @Json(name = "data")
    val `data`: Data = Data(),
    @Json(name = "Device")
    val device: Device = Device(),
    @Json(name = "Limit")
    val limit: List<Limit> = listOf(),
    @Json(name = "ResultCode")
    val resultCode: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = ""
)
