/*
 * Holds the optional path string from a JSON object, defaulting to empty.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetalizationMonthModel(
        @Json(name = "path") val detalizationPath: String? = "")
