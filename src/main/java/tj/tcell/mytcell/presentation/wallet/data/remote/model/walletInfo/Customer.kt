/*
 * Declares the customer model read from JSON under the @Json key names, with a default for every
 * property: empty lists, zero, empty strings, and freshly built ApplicationInformation and
 * Personal objects for the two properties whose types also accept null.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Customer(
    @Json(name = "Accounts")
    val accounts: List<Account> = emptyList(),
    @Json(name = "ApplicationInformation")
    val applicationInformation: ApplicationInformation? = ApplicationInformation(),
    @Json(name = "Cards")
    val cards: List<Card> = emptyList(),
    @Json(name = "Category")
    val category: Int = 0,
    @Json(name = "CategoryName")
    val categoryName: String = "",
    @Json(name = "Code")
    val code: String = "",
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "Login")
    val login: String = "",
    @Json(name = "Personal")
    val personal: Personal? = Personal(),
    @Json(name = "RegistrationDate")
    val registrationDate: String = ""
)
