package tj.tcell.mytcell.data.remote.model.treasure.status

import bg.Json
import bg.JsonClass

/**
 * Defaults apply only when a key is missing. An explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class Resp(
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "resultMsg")
    val resultMsg: String? = ""
)
