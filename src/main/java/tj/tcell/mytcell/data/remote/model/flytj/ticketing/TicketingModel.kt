/*
 * Wraps the ticketing response: a numeric code, a list of Data entries, an error flag and a
 * message, each defaulting when absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketingModel(
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "data")
    val `data`: List<Data>? = listOf(),
    @Json(name = "error")
    val error: Boolean? = false,
    @Json(name = "message")
    val message: String? = ""
)
