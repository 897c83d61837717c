/*
 * Authentication response bound to PascalCase JSON keys; all fields are nullable, and defaults
 * apply only when a key is absent.
 */
package tj.tcell.wallet.data.remote.model.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationModel(
    @Json(name = "Accounts")
    val accounts: List<Any?>? = emptyList(),
    @Json(name = "CustomerId")
    val customerId: Int? = 0,
    @Json(name = "Device")
    val device: Device? = Device(),
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
