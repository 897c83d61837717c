/*
 * Holds six nullable conversion rates, each 0.0 when its JSON key is absent; Moshi code generation
 * pairs it with ConvetValJsonAdapter.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvetVal(
    @Json(name = "mbToMin") val mbToMin: Double? = 0.0,
    @Json(name = "mbToSms") val mbToSms: Double? = 0.0,
    @Json(name = "minToMb") val minToMb: Double? = 0.0,
    @Json(name = "minToSms") val minToSms: Double? = 0.0,
    @Json(name = "smsToMb") val smsToMb: Double? = 0.0,
    @Json(name = "smsToMin") val smsToMin: Double? = 0.0,
)
