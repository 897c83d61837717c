package tj.tcell.mytcell.data.remote.model.treasure

import bg.Json
import bg.JsonClass

/**
 * Both fields are nullable; 0 and empty apply only as constructor defaults.
 */
@JsonClass(generateAdapter = true)
data class TreasureSetModel(
    @Json(name = "resultCode")
    val resultCode: Int? = 0,
    @Json(name = "resultMsg")
    val resultMsg: String? = ""
)
