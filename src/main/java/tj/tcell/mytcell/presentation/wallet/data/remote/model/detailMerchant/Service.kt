/*
 * Models one service entry of a merchant detail response as an immutable Moshi-mapped value. Each
 * property reads the capitalised key in its @Json annotation, and every property has a default, so
 * missing keys give empty strings, zero numbers, false flags and empty lists.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.detailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The property order here fixes the constructor parameter order that ServiceJsonAdapter relies on.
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
