/*
 * Holds two required balance texts, read from the keys o_balance_txt and o_quota_balance_txt.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Balance(
    @Json(name = "o_balance_txt") val oBalanceTxt: String,
    @Json(name = "o_quota_balance_txt") val oQuotaBalanceTxt: String
)
