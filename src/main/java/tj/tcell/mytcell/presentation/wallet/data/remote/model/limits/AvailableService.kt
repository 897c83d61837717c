/*
 * Moshi model of an object with one non-null string, AvailableServiceCategory, defaulting to
 * empty.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.limits

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableService(
    @Json(name = "AvailableServiceCategory") val availableServiceCategory: String = "",
    )
