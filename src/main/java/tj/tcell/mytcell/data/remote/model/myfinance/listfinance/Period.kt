/*
 * Holds the two strings read from o_next_etime and o_next_stime; both are nullable, so JSON null
 * is accepted for either, and no time parsing is done here.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class Period(
    @Json(name = "o_next_etime")
    val oNextEtime: String?,

    @Json(name = "o_next_stime")
    val oNextStime: String?,
)
