/*
 * Request body carrying a single nullable msisdn string, defaulting to empty.
 */
package tj.tcell.mytcell.data.remote.model.fio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FIOBody(
    @Json(name = "msisdn")
    val msisdn: String? = ""
)
