/*
 * Holds a fare rule from the fare_code and penalties JSON keys; a key that is absent leaves an
 * empty string.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FareRule(
    @Json(name = "fare_code") val fareCode: String? = "",
    @Json(name = "penalties") val penalties: String? = ""
)
