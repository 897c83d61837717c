/*
 * Pairs an integer langId with a list of integer period values, each nullable with a default.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetalizationMonthBody(
    @Json(name = "langId")
    val langId: Int? = 0,
    @Json(name = "period")
    val period: List<Int>? = listOf(),
)
