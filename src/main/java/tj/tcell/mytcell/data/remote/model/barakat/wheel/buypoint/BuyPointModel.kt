/*
 * Response body whose detail falls back to a Detail with errCode 0 when the key is absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.buypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyPointModel(
    @Json(name = "detail")
    val detail: Detail? = Detail()
)
