/*
 * Models a service for Moshi: each property is bound to a PascalCase JSON key and has a default
 * that ServiceJsonAdapter applies when that key is absent.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply only to missing keys. Only id defaults to null, and the two lists default to
 * empty but reject an explicit JSON null.
 */
@JsonClass(generateAdapter = true)
data class Service(
    @Json(name = "CommissionDetail")
    val commissionDetail: CommissionDetail? = CommissionDetail(),
    @Json(name = "CommissionDetailFromOriginPayments")
    val commissionDetailFromOriginPayments: List<CommissionDetailFromOriginPayments> = listOf(),
    @Json(name = "Currency")
    val currency: String? = "",
    @Json(name = "Icon")
    val icon: String? = "",
    @Json(name = "Id")
    val id: Int? = null,
    @Json(name = "MaxAmount")
    val maxAmount: Double? = 0.0,
    @Json(name = "MinAmount")
    val minAmount: Double? = 0.0,
    @Json(name = "Name")
    val name: String? = "",
    @Json(name = "Type")
    val type: Int? = 0,
    @Json(name = "ServiceParameters")
    val serviceParameters: List<ServiceParameters> = listOf(),
)
