/*
 * Pairs an integer account type with one commission entry, as read from a single JSON object.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.detailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing CommissionDetail key yields a CommissionDetail with every field at its default.
 */
@JsonClass(generateAdapter = true)
data class CommissionDetailFromOriginPayment(
    @Json(name = "AccountType")
    val accountType: Int = 0,
    @Json(name = "CommissionDetail")
    val commissionDetail: CommissionDetail = CommissionDetail()
)
