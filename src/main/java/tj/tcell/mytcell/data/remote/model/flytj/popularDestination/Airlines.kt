/*
 * Moshi model that reads the JSON key "9G" into g; a missing key yields G().
 */
package tj.tcell.mytcell.data.remote.model.flytj.popularDestination

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Airlines(
    @Json(name = "9G") val g: G = G()
)
