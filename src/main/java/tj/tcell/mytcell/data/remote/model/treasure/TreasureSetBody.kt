/*
 * Holds nullable price (default null) and action (default 0), written as a JSON body.
 */
package tj.tcell.mytcell.data.remote.model.treasure

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TreasureSetBody(
    @Json(name = "price")
    val price: Int? = null,
    @Json(name = "action")
    val action: Int? = 0
)
