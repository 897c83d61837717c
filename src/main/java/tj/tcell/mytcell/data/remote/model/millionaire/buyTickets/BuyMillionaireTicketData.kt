/*
 * Response to a ticket purchase: a numeric resultCode that defaults to 0 and a resultMsg that
 * defaults to an empty string.
 */
package tj.tcell.mytcell.data.remote.model.millionaire.buyTickets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyMillionaireTicketData(

    @Json(name = "resultCode")
    val resultCode: Int = 0,

    @Json(name = "resultMsg")
    val resultMsg: String = ""
)
