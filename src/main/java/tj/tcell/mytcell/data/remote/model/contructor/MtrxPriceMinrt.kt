/*
 * Holds one price entry parsed from JSON; each field is nullable, so a missing key or null value
 * gives null here instead of a parse error.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With this annotation, Moshi uses MtrxPriceMinrtJsonAdapter for this type.
 */
@JsonClass(generateAdapter = true)
data class MtrxPriceMinrt(
    @Json(name = "curr_def")
    val currDef: String?,
    @Json(name = "curr_id")
    val currId: Int?,
    @Json(name = "curr_short")
    val currShort: String?,
    @Json(name = "price_$")
    val price: Double?,
    @Json(name = "total_price_$")
    val totalPrice: Double?,
    @Json(name = "unit_id")
    val unitId: Int?,
    @Json(name = "unit_name")
    val unitName: String?,
    @Json(name = "val")
    val valX: Int?
)
