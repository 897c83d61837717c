/*
 * Conversion rates between megabytes, minutes and SMS, read from snake_case keys. Each is a
 * nullable Double that defaults to 0.0, so ConvertVol() holds all zeros.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertVol(
    @Json(name = "mb_to_min")
    val mbToMin: Double? = 0.0,
    @Json(name = "mb_to_sms")
    val mbToSms: Double? = 0.0,
    @Json(name = "min_to_mb")
    val minToMb: Double? = 0.0,
    @Json(name = "min_to_sms")
    val minToSms: Double? = 0.0,
    @Json(name = "sms_to_mb")
    val smsToMb: Double? = 0.0,
    @Json(name = "sms_to_min")
    val smsToMin: Double? = 0.0
)
