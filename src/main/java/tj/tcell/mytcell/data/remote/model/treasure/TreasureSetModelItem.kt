package tj.tcell.mytcell.data.remote.model.treasure

import bg.Json
import bg.JsonClass

/**
 * Absent price or volume becomes 0; nullable, so null is also allowed.
 */
@JsonClass(generateAdapter = true)
data class TreasureSetModelItem(
    @Json(name = "price")
    val price: Int? = 0,
    @Json(name = "volume")
    val volume: Int? = 0
)
