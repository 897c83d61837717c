/*
 * Eight integer limits for a wallet account, read by JSON key, each taking 0 when its key is
 * absent.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.walletinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Limit(
    @Json(name = "Account") val account: Int = 0,
    @Json(name = "AccountType") val accountType: Int = 0,
    @Json(name = "Category") val category: Int = 0,
    @Json(name = "Daily") val daily: Int = 0,
    @Json(name = "Monthly") val monthly: Int = 0,
    @Json(name = "PerOperation") val perOperation: Int = 0,
    @Json(name = "Type") val type: Int = 0,
    @Json(name = "Weekly") val weekly: Int = 0
)
