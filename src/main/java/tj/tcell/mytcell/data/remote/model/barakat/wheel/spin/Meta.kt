/*
 * Holds the spin reply's error code and message, which default to 0 and "" when absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.spin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "err_code") val errCode: Int? = 0,
    @Json(name = "err_msg") val errMsg: String? = ""
)
