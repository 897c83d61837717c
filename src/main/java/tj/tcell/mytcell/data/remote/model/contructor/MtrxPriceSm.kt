/*
 * Holds one price entry read from JSON with Moshi, mapping keys such as price_$, total_price_$ and
 * val to nullable properties, so any missing key simply leaves its property null.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MtrxPriceSm(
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
