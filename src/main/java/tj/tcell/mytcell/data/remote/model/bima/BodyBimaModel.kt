/*
 * Carries a single integer brand under the JSON key "brand", defaulting to 0.
 */
package tj.tcell.mytcell.data.remote.model.bima

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BodyBimaModel(
    @Json(name = "brand")
    val brand: Int = 0,
)
