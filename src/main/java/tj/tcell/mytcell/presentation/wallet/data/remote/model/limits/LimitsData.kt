/*
 * Moshi model of a limits response: lists of available services and limitations, plus a result
 * code and description, all non-null with empty or zero defaults.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.limits

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LimitsData(
    @Json(name = "AvailableServices") val availableServices: List<AvailableService> = emptyList(),
    @Json(name = "Limitations") val limitations: List<Limitation> = emptyList(),
    @Json(name = "ResultCode") val resultCode: Int = 0,
    @Json(name = "ResultDescription") val resultDescription: String = "",
    )
