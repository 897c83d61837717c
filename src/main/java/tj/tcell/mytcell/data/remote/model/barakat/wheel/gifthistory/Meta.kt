/*
 * Holds three nullable numbers and one nullable string from JSON, defaulting to zero and empty
 * when keys are absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    @Json(name = "err_code")
    val errCode: Int? = 0,
    @Json(name = "err_msg")
    val errMsg: String? = "",
    @Json(name = "page_number")
    val pageNumber: Int? = 0,
    @Json(name = "page_size")
    val pageSize: Int? = 0
)
