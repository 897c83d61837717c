/*
 * Response payload with a list of available services and four price lists. All four price lists
 * reuse the MtrxPriceMb element type, and both the lists and their elements may be null.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "available_services") val availableServices: List<AvailableService?>?,
    @Json(name = "mtrx_price_mb") val mtrxPriceMb: List<MtrxPriceMb?>?,
    @Json(name = "mtrx_price_min") val mtrxPriceMin: List<MtrxPriceMb?>?,
    @Json(name = "mtrx_price_minrt") val mtrxPriceMinrt: List<MtrxPriceMb?>?,
    @Json(name = "mtrx_price_sms") val mtrxPriceSms: List<MtrxPriceMb?>?
)
