/*
 * Holds one set of limits read from JSON, mapping capitalised wire names to Kotlin properties;
 * every property has a default, so an object missing any key still builds.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Limit(
    @Json(name = "Account")
    val account: Int = 0,
    @Json(name = "AccountType")
    val accountType: Int = 0,
    @Json(name = "Category")
    val category: Int = 0,
    @Json(name = "Daily")
    val daily: Int = 0,
    @Json(name = "LimitTypeDesc")
    val limitTypeDesc: String = "",
    @Json(name = "Monthly")
    val monthly: Int = 0,
    @Json(name = "PerOperation")
    val perOperation: Int = 0,
    @Json(name = "Type")
    val type: Int = 0,
    @Json(name = "Weekly")
    val weekly: Int = 0
)
