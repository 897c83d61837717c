/*
 * Describes one service entry from the category response, pairing the amount range, currency and
 * naming shown to users with its commission data and input parameters.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a missing key yields zero, false, an empty string, an empty
 * list or a default CommissionDetail.
 */
@JsonClass(generateAdapter = true)
data class Service(
    @Json(name = "CommissionDetail")
    val commissionDetail: CommissionDetail = CommissionDetail(),
    @Json(name = "CommissionDetailFromOriginPayments")
    val commissionDetailFromOriginPayments: List<CommissionDetailFromOriginPayment> = listOf(),
    @Json(name = "Currency")
    val currency: String = "",
    @Json(name = "Icon")
    val icon: String = "",
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "IsSubCategory")
    val isSubCategory: Boolean = false,
    @Json(name = "MaxAmount")
    val maxAmount: Double = 0.0,
    @Json(name = "MinAmount")
    val minAmount: Double = 0.0,
    @Json(name = "Name")
    val name: String = "",
    @Json(name = "ServiceParameters")
    val serviceParameters: List<ServiceParameter> = listOf(),
    @Json(name = "Type")
    val type: Int = 0
)
