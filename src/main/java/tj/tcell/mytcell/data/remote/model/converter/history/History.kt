/*
 * Holds one converter history entry: convert type, date, and a ResIn and ResOut pair, each
 * nullable with a default.
 */
package tj.tcell.mytcell.data.remote.model.converter.history

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class History(
    @Json(name = "convert_type")
    val convertType: Int? = 0,
    @Json(name = "date")
    val date: String? = "",
    @Json(name = "res_in")
    val resIn: ResIn? = ResIn(),
    @Json(name = "res_out")
    val resOut: ResOut? = ResOut()
)
