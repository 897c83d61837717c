/*
 * Holds the "meta" object's "err_code" and "err_msg"; missing keys give 0 and "".
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: String? = ""
)
