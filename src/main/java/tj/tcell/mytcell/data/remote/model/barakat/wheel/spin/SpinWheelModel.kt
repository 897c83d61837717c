/*
 * Wraps a spin response: its "data" and "meta" objects default to empty Data() and Meta().
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.spin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpinWheelModel(
    @Json(name = "data") val data: Data? = Data(),
    @Json(name = "meta") val meta: Meta? = Meta()
)
