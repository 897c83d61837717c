/*
 * Holds nullable price and volume from a JSON object, each defaulting to 0.
 */
package tj.tcell.mytcell.data.remote.model.treasure

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TreasureSetModelItem(
    @Json(name = "price")
    val price: Int? = 0,
    @Json(name = "volume")
    val volume: Int? = 0
)
