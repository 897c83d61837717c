/*
 * Describes one expense entry read from JSON; each of its five properties is nullable and defaults
 * to an empty string or zero when omitted.
 */
package tj.tcell.mytcell.data.remote.model.expenses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpensesModel(
    @Json(name = "date")
    val date: String? = "",
    @Json(name = "duraion")
    val duraion: Int? = 0,
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "price")
    val price: Double? = 0.0
)
