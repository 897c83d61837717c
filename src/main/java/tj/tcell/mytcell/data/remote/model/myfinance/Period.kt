/*
 * Holds two optional string fields, o_next_etime and o_next_stime, which PeriodJsonAdapter maps
 * from JSON.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Period(
        @Json(name = "o_next_etime") val oNextEtime: String? = "",
        @Json(name = "o_next_stime") val oNextStime: String? = ""
)
