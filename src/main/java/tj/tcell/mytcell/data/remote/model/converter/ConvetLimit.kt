/*
 * Six nullable Int counts read from snake_case JSON keys such as max_mb and sms, each defaulting
 * to zero.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvetLimit(
    @Json(name = "max_mb")
    val maxMb: Int? = 0,
    @Json(name = "max_min")
    val maxMin: Int? = 0,
    @Json(name = "max_sms")
    val maxSms: Int? = 0,
    @Json(name = "mb")
    val mb: Int? = 0,
    @Json(name = "min")
    val min: Int? = 0,
    @Json(name = "sms")
    val sms: Int? = 0
)
