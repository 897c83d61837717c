/*
 * Holds one service entry from a search response, mapping each PascalCase JSON key to a nullable
 * property.
 */
package tj.tcell.wallet.data.remote.model.services.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the defaults below: an empty string, zero, empty list or empty
 * CommissionDetail.
 */
@JsonClass(generateAdapter = true)
data class Service(
    @Json(name = "CommissionDetail")
    val commissionDetail: CommissionDetail? = CommissionDetail(),
    @Json(name = "Currency")
    val currency: String? = "",
    @Json(name = "Icon")
    val icon: String? = "",
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "MaxAmount")
    val maxAmount: Double? = 0.0,
    @Json(name = "MinAmount")
    val minAmount: Double? = 0.0,
    @Json(name = "Name")
    val name: String? = "",
    @Json(name = "ServiceParameters")
    val serviceParameters: List<ServiceParameter>? = listOf(),
    @Json(name = "Type")
    val type: Int? = 0
)
