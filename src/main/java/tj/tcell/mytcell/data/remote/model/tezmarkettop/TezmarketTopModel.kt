/*
 * Wraps the required popularProducts object found at the top level of the response.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TezmarketTopModel(
    @Json(name = "popularProducts")
    val popularProducts: PopularProducts
)
