/*
 * Wraps a Data and a Meta; a missing key yields Data() or Meta() instead of null.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyPointModel(
    @Json(name = "data")
    val `data`: Data? = Data(),
    @Json(name = "meta")
    val meta: Meta? = Meta()
)
