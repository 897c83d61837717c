/*
 * Holds three nullable Int counters, mb, min and sms, each defaulting to 0.
 */
package tj.tcell.mytcell.data.remote.model.mytariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Remainders(
    @Json(name = "mb") val mb: Int? = 0,
    @Json(name = "min") val min: Int? = 0,
    @Json(name = "sms") val sms: Int? = 0
)
