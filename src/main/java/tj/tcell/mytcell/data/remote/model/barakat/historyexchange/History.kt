/*
 * One history entry read from the date, pack, reciever and value keys, defaulting to empty strings
 * and 0 when a key is absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.historyexchange

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class History(
    @Json(name = "date")
    val date: String? = "",
    @Json(name = "pack")
    val pack: String? = "",
    @Json(name = "reciever")
    val reciever: String? = "",
    @Json(name = "value")
    val value: Int? = 0
)
