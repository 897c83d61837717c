/*
 * Moshi model of one limit entry: a description and three non-null amounts (limit, remaining,
 * spent), with empty or zero defaults.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.limits

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Limitation(
    @Json(name = "LimitDescription") val limitDescription: String = "",
    @Json(name = "LimitPrice") val limitPrice: Double = 0.0,
    @Json(name = "LimitRemainingPrice") val limitRemainingPrice: Double = 0.0,
    @Json(name = "LimitSpendPrice") val limitSpendPrice: Double = 0.0,
    )
