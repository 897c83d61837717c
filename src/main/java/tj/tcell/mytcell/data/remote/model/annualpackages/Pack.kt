/*
 * Holds two nullable JSON fields, name and volume, which fall back to "" and 0 when their keys are
 * missing.
 */
package tj.tcell.mytcell.data.remote.model.annualpackages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pack(
    @Json(name = "name") val name: String? = "",
    @Json(name = "volume") val volume: Int? = 0
)
