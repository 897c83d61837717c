/*
 * Holds one commission rule read from JSON: fixed amount, rate, minimum and maximum amounts,
 * formula code, id, name and type. Each field falls back to zero or an empty string when its key
 * is absent.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates CommissionDetailJsonAdapter for this class, which maps the PascalCase keys below
 * onto the properties.
 */
@JsonClass(generateAdapter = true)
data class CommissionDetail(
    @Json(name = "FixAmount")
    val fixAmount: Double = .0,
    @Json(name = "Formula")
    val formula: Int = 0,
    @Json(name = "Id")
    val id: Int = 0,
    @Json(name = "MaxAmount")
    val maxAmount: Double = .0,
    @Json(name = "MinAmount")
    val minAmount: Double = .0,
    @Json(name = "Name")
    val name: String = "",
    @Json(name = "Rate")
    val rate: Double = .0,
    @Json(name = "Type")
    val type: String = "",
)
