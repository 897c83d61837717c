/*
 * Pairs nullable Data and Meta, each defaulting to a new instance with its own defaults.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftWheelModel(
    @Json(name = "data")
    val data: Data? = Data(),
    @Json(name = "meta")
    val meta: Meta? = Meta()
)
