/*
 * Holds three nullable strings keyed mb, min and sms, each defaulting to an empty string when its
 * key is absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Keys(
    @Json(name = "mb")
    val mb: String? = "",
    @Json(name = "min")
    val min: String? = "",
    @Json(name = "sms")
    val sms: String? = ""
)
