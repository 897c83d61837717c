/*
 * Maps the JSON keys code, data, error and message onto a data class whose every property has a
 * default.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryFlyModel(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "data")
    val `data`: List<DataX> = listOf(),
    @Json(name = "error")
    val error: Boolean = false,
    @Json(name = "message")
    val message: String = ""
)
