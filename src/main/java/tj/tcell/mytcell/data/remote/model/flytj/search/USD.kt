/*
 * Holds the JSON number under "all", or null when the key is missing.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class USD(
    @Json(name = "all") val all: Double? = null
)
