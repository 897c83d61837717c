/*
 * Wraps a single Calc under the key calc, defaulting to an empty Calc().
 */
package tj.tcell.mytcell.data.remote.model.bima.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDeleteRequestBima(
    @Json(name = "calc")
    val calc: Calc? = Calc(),
)
