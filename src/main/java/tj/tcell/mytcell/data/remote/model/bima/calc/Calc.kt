/*
 * Holds one calculation result decoded from JSON, with keys mapped by @Json names. Every field is
 * nullable and defaults to 0 or an empty string when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.bima.calc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Calc(
    @Json(name = "coupon_sum")
    val couponSum: Int? = 0,
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "periodicity")
    val periodicity: String? = "",
    @Json(name = "riskLimit_damage")
    val riskLimitDamage: String? = "",
    @Json(name = "riskLimit_death")
    val riskLimitDeath: String? = "",
    @Json(name = "sum_prem")
    val sumPrem: String? = "",
)
