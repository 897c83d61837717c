/*
 * Holds the status code, error text and paging values of a response; JSON keys that are absent
 * fall back to the defaults below.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.dailypoint

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(

    @Json(name = "code")
    val code: Int? = 0,

    @Json(name = "error")
    val error: String? = "",

    @Json(name = "page_number")
    val pageNumber: Int? = 0,

    @Json(name = "page_size")
    val pageSize: Int? = 0

)
