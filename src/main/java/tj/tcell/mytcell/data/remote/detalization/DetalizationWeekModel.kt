/*
 * Wraps the optional list under the JSON key detalization, which defaults to an empty list.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetalizationWeekModel(
        @Json(name = "detalization") val detalization: List<Detalization>? = emptyList()
)
