/*
 * Groups the gprs, minutes and sms lists; each list is required but may be empty.
 */
package tj.tcell.mytcell.data.remote.addpackage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Liste(
    @Json(name = "gprs") val gprs: List<Gprs>,
    @Json(name = "minutes") val minutes: List<Minute>,
    @Json(name = "sms") val sms: List<Sms>
)
