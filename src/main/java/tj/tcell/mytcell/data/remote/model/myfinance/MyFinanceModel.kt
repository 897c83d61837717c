/*
 * Holds one finance response: five required lists of nested records and two optional sums, read
 * and written under the snake_case keys below by MyFinanceModelJsonAdapter.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyFinanceModel(
        @Json(name = "events") val events: List<Event>,
        @Json(name = "finance_delail") val financeDelail: List<FinanceDelail>,
        @Json(name = "period") val period: List<Period>,
        @Json(name = "results") val results: List<Result>,
        @Json(name = "statistics_finances") val statisticsFinances: List<StatisticsFinance>,
        @Json(name = "sum_charges") val sumCharges: Double? = 0.0,
        @Json(name = "sum_payments") val sumPayments: Double? = 0.0
)
