/*
 * Holds one commission record read from JSON with Moshi; every field is nullable and defaults to
 * zero or empty text, so a missing key yields that default rather than null.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommissionDetail(
    @Json(name = "FixAmount")
    val fixAmount: Double? = 0.0,
    @Json(name = "Formula")
    val formula: Int? = 0,
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "MaxAmount")
    val maxAmount: Double? = 0.0,
    @Json(name = "MinAmount")
    val minAmount: Double? = 0.0,
    @Json(name = "Name")
    val name: String? = "",
    @Json(name = "Rate")
    val rate: Double? = 0.0,
    @Json(name = "Type")
    val type: String? = ""
)
