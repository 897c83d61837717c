package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Комиссии партнёра по валютам.
 * Соответствует структуре:
 * { "RUB": ..., "TJS": ..., "USD": ... }
 */
@JsonClass(generateAdapter = true)
data class PartnerFees(
    @Json(name = "RUB")
    val rUB: Int? = 0,
    @Json(name = "TJS")
    val tJS: Int? = 0,
    @Json(name = "USD")
    val uSD: Int? = 0
)
