/*
 * Moshi model of two optional numbers; a missing or null key leaves the property null.
 */
package tj.tcell.mytcell.data.remote.model.barakat.historyexchange

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Mb(
    @Json(name = "price") val price: Double? = null,
    @Json(name = "value") val value: Int? = null
)
