/*
 * Pairs an account type with its commission rule; when CommissionDetail is absent, the rule falls
 * back to a default CommissionDetail().
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommissionDetailFromOriginPayment(
    @Json(name = "AccountType")
    val accountType: Int = 0,
    @Json(name = "CommissionDetail")
    val commissionDetail: CommissionDetail = CommissionDetail()
)
