/*
 * Wraps a single required string read from the JSON key stt.
 */
package tj.tcell.auth.data.remote.model.getotp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "stt")
    val stt: String
)
