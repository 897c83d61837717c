/*
 * Top-level flight search payload with currencies, flights, included data, rules, codes and
 * session.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so the generated adapter fills absent keys with empty lists, zero,
 * an empty string or fresh objects.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "available_currencies")
    val availableCurrencies: List<String>? = emptyList(),
    @Json(name = "client_code")
    val clientCode: Int? = 0,
    @Json(name = "flights")
    val flights: List<Flight>? = emptyList(),
    @Json(name = "included")
    val included: Included? = Included(),
    @Json(name = "partner_code")
    val partnerCode: Int? = 0,
    @Json(name = "rules")
    val rules: Rules? = Rules(),
    @Json(name = "session")
    val session: String? = ""
)
