/*
 * Pairs a string code with a CountryX, both defaulting when their keys are missing.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataX(
    @Json(name = "code")
    val code: String = "",
    @Json(name = "country")
    val country: CountryX = CountryX()
)
