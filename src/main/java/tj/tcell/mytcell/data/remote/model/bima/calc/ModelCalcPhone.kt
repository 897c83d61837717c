/*
 * Wraps the list of Calc entries found under the "calc" key, which is empty by default.
 */
package tj.tcell.mytcell.data.remote.model.bima.calc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCalcPhone(
    @Json(name = "calc")
    val calc: List<Calc>? = listOf(),
)
