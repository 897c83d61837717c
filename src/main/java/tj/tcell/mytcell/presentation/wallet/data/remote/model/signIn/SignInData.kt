/*
 * Models the sign-in response body that Moshi reads through SignInDataJsonAdapter. Each property
 * is bound to a JSON key, which mixes capitalised and lowercase names, and carries a default so
 * that absent keys still produce an object.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInData(
    @Json(name = "Accounts")
    val accounts: List<Account>? = emptyList(),
    @Json(name = "CustomerCategory")
    val customerCategory: Int = 0,
    @Json(name = "CustomerId")
    val customerId: Int = 0,
    @Json(name = "data")
    val data: Data = Data(),
    @Json(name = "Device")
    val device: Device? = Device(),
    @Json(name = "Limit")
    val limit: List<Limit>? = emptyList(),
    @Json(name = "message")
    val message: String = "",
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String = "",
    @Json(name = "status")
    val status: String = ""
)
