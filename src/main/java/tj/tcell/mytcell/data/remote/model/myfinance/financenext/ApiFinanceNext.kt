/*
 * Models one finance response as three lists, events, periods and results, each read from its
 * annotated JSON key.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.financenext

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFinanceNext(
    @Json(name = "events")
    val events: List<EventNext>,
    @Json(name = "period")
    val period: List<Period>,
    @Json(name = "results")
    val results: List<Result>,
)
