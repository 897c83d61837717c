/*
 * Holds nullable resultCode and resultMsg from JSON, defaulting to 0 and an empty string.
 */
package tj.tcell.mytcell.data.remote.model.treasure

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TreasureSetModel(
    @Json(name = "resultCode")
    val resultCode: Int? = 0,
    @Json(name = "resultMsg")
    val resultMsg: String? = ""
)
