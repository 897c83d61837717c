/*
 * Holds one commission rule read from JSON; each @Json name maps a capitalized key onto a
 * camelCase property.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so CommissionDetail() with no arguments is the all-zero,
 * empty-string fallback used by the adapters.
 */
@JsonClass(generateAdapter = true)
data class CommissionDetail(
    @Json(name = "FixAmount")
    val fixAmount: Double = 0.0,
    @Json(name = "Formula")
    val formula: Int = 0,
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "MaxAmount")
    val maxAmount: Double = 0.0,
    @Json(name = "MinAmount")
    val minAmount: Double = 0.0,
    @Json(name = "Name")
    val name: String = "",
    @Json(name = "Rate")
    val rate: Double = 0.0,
    @Json(name = "Type")
    val type: String = ""
)
