/*
 * Holds one ticket option read from JSON; a missing key keeps its default of 0 or the empty
 * string.
 */
package tj.tcell.mytcell.data.remote.model.millionaire.ticketOption

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketOptionDataItem(
    @Json(name = "amount")
    val amount: Int = 0,
    @Json(name = "id")
    val id: String = "",
    @Json(name = "price")
    val price: Int = 0
)
