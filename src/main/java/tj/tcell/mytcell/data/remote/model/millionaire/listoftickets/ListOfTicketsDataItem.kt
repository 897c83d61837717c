/*
 * One ticket entry with a date, an id and a price; each field defaults to an empty string or 0.
 */
package tj.tcell.mytcell.data.remote.model.millionaire.listoftickets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListOfTicketsDataItem(

    @Json(name = "date")
    val date: String = "",

    @Json(name = "id")
    val id: String = "",

    @Json(name = "price")
    val price: Int = 0
)
