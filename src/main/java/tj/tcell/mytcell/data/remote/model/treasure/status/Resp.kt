/*
 * Holds a status code and a message, which default to 0 and an empty string when their JSON key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.treasure.status

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Resp(
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "resultMsg")
    val resultMsg: String? = ""
)
