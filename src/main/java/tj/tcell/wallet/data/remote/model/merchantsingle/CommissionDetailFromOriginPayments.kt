/*
 * Pairs an account type with a commission record; an absent key leaves zero or a default
 * CommissionDetail.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommissionDetailFromOriginPayments(
    @Json(name = "AccountType")
    val accountType: Int? = 0,
    @Json(name = "CommissionDetail")
    val commissionDetail: CommissionDetail? = CommissionDetail()
)
