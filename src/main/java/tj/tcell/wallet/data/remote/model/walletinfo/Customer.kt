/*
 * Holds a customer record for Moshi code generation, mapping capitalized JSON keys to properties.
 * Every property has a default, so a key missing from the JSON takes that value, and every
 * property except cards also accepts null.
 */
package tj.tcell.wallet.data.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter asks Moshi to generate an adapter, so each element of cards is parsed under
 * Card's rules.
 */
@JsonClass(generateAdapter = true)
data class Customer(
    @Json(name = "Accounts")
    val accounts: List<Account>? = listOf(),
    @Json(name = "Cards")
    val cards: List<Card> = listOf(),
    @Json(name = "Category")
    val category: Int? = 0,
    @Json(name = "Code")
    val code: String? = "",
    @Json(name = "FirstName")
    val firstName: String? = "",
    @Json(name = "CategoryName")
    val categoryName: String? = "",
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "LastName")
    val lastName: String? = "",
    @Json(name = "Login")
    val login: String? = "",
    @Json(name = "Personal")
    val personal: Any? = Any(),
    @Json(name = "RegistrationDate")
    val registrationDate: String? = "",
    @Json(name = "SecondName")
    val secondName: String? = "",
    @Json(name = "ApplicationInformation")
    val applicationInformation: ApplicationInfo? = ApplicationInfo(),
)
