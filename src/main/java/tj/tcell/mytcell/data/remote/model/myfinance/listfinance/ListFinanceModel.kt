/*
 * Holds one finance listing read from JSON: five lists of entries and two totals, each Kotlin
 * property bound to its snake_case key through @Json.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All seven properties are non-null, so every key must be present, and the totals are kept as
 * strings with no number parsing.
 */
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)

data class ListFinanceModel(

    @Json(name = "charges")
    val charges: List<Charge>,

    @Json(name = "events")
    val events: List<Event>,

    @Json(name = "payments")
    val payments: List<Payment>,

    @Json(name = "period")
    val period: List<Period>,

    @Json(name = "results")
    val results: List<Result>,

    @Json(name = "sum_charges")
    val sumCharges: String,

    @Json(name = "sum_payments")
    val sumPayments: String,
)
