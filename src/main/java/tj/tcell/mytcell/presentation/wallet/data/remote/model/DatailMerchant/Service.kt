/*
 * Describes one service entry from a merchant detail response, mapping each capitalised JSON key
 * to a Kotlin property, with a default for every property so an absent key still yields a value.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys keep these defaults (empty string, empty list, zero, false or an empty
 * CommissionDetail), while an explicit JSON null is rejected by the adapter.
 */
@JsonClass(generateAdapter = true)
data class Service(
    @Json(name = "CommissionDetail")
    val commissionDetail: CommissionDetail = CommissionDetail(),
    @Json(name = "CommissionDetailFromOriginPayments")
    val commissionDetailFromOriginPayments: List<CommissionDetailFromOriginPayment> = emptyList(),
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
    val serviceParameters: List<ServiceParameter> = emptyList(),
    @Json(name = "Type")
    val type: Int = 0
)
