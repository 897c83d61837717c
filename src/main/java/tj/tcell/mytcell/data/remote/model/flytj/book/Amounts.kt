/*
 * Holds a set of JSON price amounts: three plain doubles and a currency string, plus nested fee,
 * ratehold, tax and total-price objects.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tj.tcell.mytcell.data.remote.model.flytj.prebook.TotalPrice

/**
 * Every property is nullable but has a non-null default, so a key missing from the JSON gets 0.0,
 * an empty string or a fresh nested object instead of null.
 */
@JsonClass(generateAdapter = true)
data class Amounts(
    @Json(name = "fare_gds")
    val fareGds: Double? = 0.0,
    @Json(name = "fees")
    val fees: FeesX? = FeesX(),
    @Json(name = "ratehold")
    val ratehold: Ratehold? = Ratehold(),
    @Json(name = "supplier_currency")
    val supplierCurrency: String? = "",
    @Json(name = "taxes")
    val taxes: Taxes? = Taxes(),
    @Json(name = "taxes_gds")
    val taxesGds: Double? = 0.0,
    @Json(name = "total_price")
    val totalPrice: TotalPrice? = TotalPrice(),
    @Json(name = "total_price_gds")
    val totalPriceGds: Double? = 0.0
)
