/*
 * Describes one record with text desc, two integer duration fields, msisdn text, a Double price,
 * startTime text and an integer type, each nullable with a default.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Detalization(
    @Json(name = "desc")
    val desc: String? = "",
    @Json(name = "durationMin")
    val durationMin: Int? = 0,
    @Json(name = "durationSec")
    val durationSec: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "price")
    val price: Double? = 0.0,
    @Json(name = "startTime")
    val startTime: String? = "",
    @Json(name = "type")
    val type: Int? = 0,
)
