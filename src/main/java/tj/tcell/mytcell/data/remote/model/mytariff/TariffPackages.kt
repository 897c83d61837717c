/*
 * Holds three nullable package counts, mb, min and sms, each defaulting to zero when not given.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffPackages(
    @Json(name = "mb") val mb: Int? = 0,
    @Json(name = "min") val min: Int? = 0,
    @Json(name = "sms") val sms: Int? = 0,
)
