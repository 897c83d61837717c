/*
 * Holds an authentication response read from JSON: untyped accounts, customer id, nested Device,
 * and a result code and text. Each field is nullable and falls back to its default when its key is
 * absent.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationModels(
    @Json(name = "Accounts")
    val accounts: List<Any?>? = listOf(),
    @Json(name = "CustomerId")
    val customerId: Int? = 0,
    @Json(name = "Device")
    val device: Device? = Device(),
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
