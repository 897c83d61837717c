/*
 * Models a period by two optional strings, each of which may be null or absent in JSON.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.financenext

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Period(
    @Json(name = "o_next_etime")
    val oNextEtime: String?,
    @Json(name = "o_next_stime")
    val oNextStime: String?,
)
