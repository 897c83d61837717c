/*
 * Pairs an account type code with its CommissionDetail. Both fields fall back to their defaults
 * when missing, and the generated CommissionDetailFromOriginPaymentJsonAdapter reads and writes
 * this class.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommissionDetailFromOriginPayment(
    @Json(name = "AccountType")
    val accountType: Int = 0,
    @Json(name = "CommissionDetail")
    val commissionDetail: CommissionDetail = CommissionDetail(),
)
