/*
 * Pairs a Data and a Meta read from the JSON keys data and meta, each defaulting to an instance
 * built with no arguments.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarakatModel(
    @Json(name = "data") val `data`: Data? = Data(),
    @Json(name = "meta") val meta: Meta? = Meta()
)
