/*
 * Outermost model: "data" and "meta", each replaced by an all-default instance when missing.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LuckyWheelInfoModel(
    @Json(name = "data")
    val data: Data? = Data(),
    @Json(name = "meta")
    val meta: Meta? = Meta()
)
