/*
 * A wallet customer read from and written to JSON by Moshi, with each property bound to a
 * capitalized key and a default used when that key is absent.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Customer(
    @Json(name = "Accounts") val accounts: List<Account>? = emptyList(),
    @Json(name = "Cards") val cards: List<Card> = emptyList(),
    @Json(name = "Category") val category: Int? = 0,
    @Json(name = "Code") val code: String? = "",
    @Json(name = "FirstName") val firstName: String? = "",
    @Json(name = "CategoryName") val categoryName: String? = "",
    @Json(name = "Id") val id: Int? = 0,
    @Json(name = "LastName") val lastName: String? = "",
    @Json(name = "Login") val login: String? = "",
    @Json(name = "Personal") val personal: Any? = Any(),
    @Json(name = "RegistrationDate") val registrationDate: String? = "",
    @Json(name = "SecondName") val secondName: String? = ""
)
