/*
 * JSON-mapped result with a numeric code, an error flag, a message and a nested Data payload; all
 * properties are nullable and have defaults.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing.buy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyTicketModel(
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "data")
    val data: Data? = Data(),
    @Json(name = "error")
    val error: Boolean? = false,
    @Json(name = "message")
    val message: String? = ""
)
