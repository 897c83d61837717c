/*
 * Holds a code and an error text read from JSON; keys that are absent default to 0 and an empty
 * string.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyDailyPointModel(
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "error")
    val error: String? = ""
)
