/*
 * Carries a date string and three currency rates keyed EUR, RUB and USD, falling back to an empty
 * string or 0.0 when a key is absent.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRate(
    @Json(name = "date")
    val date: String? = "",
    @Json(name = "EUR")
    val eUR: Double? = 0.0,
    @Json(name = "RUB")
    val rUB: Double? = 0.0,
    @Json(name = "USD")
    val uSD: Double? = 0.0
)
