/*
 * Request payload for buying tickets, holding an amount and a msisdnB that defaults to an empty
 * string.
 */
package tj.tcell.mytcell.data.remote.model.millionaire.buyTickets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyMillionaireTicketBody(

    @Json(name = "msisdnB")
    val msisdnB: String = "",

    @Json(name = "amount")
    val amount: Int
)
