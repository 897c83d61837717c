/*
 * Holds an error code and message from err_code and err_msg, which default to 0 and empty text.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "err_code")
    val errCode: Int? = 0,

    @Json(name = "err_msg")
    val errMsg: String? = ""
)
