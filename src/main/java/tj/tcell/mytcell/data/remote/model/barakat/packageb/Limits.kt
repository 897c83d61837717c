/*
 * Holds nullable mb, min and sms limits as doubles, each defaulting to 0.0 when its key is
 * missing.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Limits(
    @Json(name = "mb_limit")
    val mbLimit: Double? = 0.0,
    @Json(name = "min_limit")
    val minLimit: Double? = 0.0,
    @Json(name = "sms_limit")
    val smsLimit: Double? = 0.0
)
