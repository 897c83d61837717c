/*
 * Converts MyFinanceModel to and from a JSON object. fromJson accepts keys in any order, matches
 * each one against options by index and passes its value to a typed adapter built once from the
 * Moshi instance. toJson writes all seven keys in a fixed order. The five lists must be present
 * and non-null, while the two sums may be null or absent. Both sums share one Double adapter.
 */
package tj.tcell.mytcell.data.remote.model.myfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyFinanceModelJsonAdapter(moshi: Moshi) : JsonAdapter<MyFinanceModel>() {

    /**
     * The position of each name here is its branch number in the when of fromJson, so reordering
     * the names without renumbering the branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events", "finance_delail",
            "period", "results", "statistics_finances", "sum_charges", "sum_payments")

    /**
     * Types.newParameterizedType builds the List<Event> type so Moshi can resolve an element
     * adapter for Event; the other list adapters follow the same pattern.
     */
    private val eventsAdapter: JsonAdapter<List<Event>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Event::class.java), emptySet(), "events")

    private val financeDelailAdapter: JsonAdapter<List<FinanceDelail>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, FinanceDelail::class.java), emptySet(), "financeDelail")

    private val periodAdapter: JsonAdapter<List<Period>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Period::class.java), emptySet(), "period")

    private val resultsAdapter: JsonAdapter<List<Result>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Result::class.java), emptySet(), "results")

    private val statisticsFinancesAdapter: JsonAdapter<List<StatisticsFinance>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, StatisticsFinance::class.java), emptySet(), "statisticsFinances")

    /**
     * Uses the boxed Double type so that JSON null can be read and written; it also serves
     * sum_payments in both directions.
     */
    private val sumChargesAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "sumCharges")

    override fun toString(): String = "GeneratedJsonAdapter(MyFinanceModel)"

    override fun fromJson(reader: JsonReader): MyFinanceModel {
        var events: List<Event>? = null
        var financeDelail: List<FinanceDelail>? = null
        var period: List<Period>? = null
        var results: List<Result>? = null
        var statisticsFinances: List<StatisticsFinance>? = null
        // The sums start at 0.0, so an absent key gives 0.0 while an explicit JSON null gives
        // null; for example, {"sum_charges": null} yields sumCharges null and sumPayments 0.0.
        var sumCharges: Double? = 0.0
        var sumPayments: Double? = 0.0

        reader.beginObject()
        // If a key appears twice in the input, it is read again and the last value wins.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A list key that is present with JSON null fails here with unexpectedNull, which
                // is a different error from the missingProperty raised after the loop when the key
                // never appears.
                0 -> events = eventsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("events", "events", reader)
                1 -> financeDelail = financeDelailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("financeDelail", "finance_delail", reader)
                2 -> period = periodAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("period", "period", reader)
                3 -> results = resultsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                4 -> statisticsFinances = statisticsFinancesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statisticsFinances", "statistics_finances", reader)
                5 -> sumCharges = sumChargesAdapter.fromJson(reader)
                6 -> sumPayments = sumChargesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any list still null at this point was never seen in the object, so construction fails on
        // the first one missing in parameter order.
        return MyFinanceModel(
                events = events ?: throw Util.missingProperty("events", "events", reader),
                financeDelail = financeDelail
                        ?: throw Util.missingProperty("financeDelail", "finance_delail", reader),
                period = period ?: throw Util.missingProperty("period", "period", reader),
                results = results ?: throw Util.missingProperty("results", "results", reader),
                statisticsFinances = statisticsFinances
                        ?: throw Util.missingProperty("statisticsFinances", "statistics_finances", reader),
                sumCharges = sumCharges,
                sumPayments = sumPayments
        )
    }


    override fun toJson(writer: JsonWriter, value: MyFinanceModel?) {
        // Writing a null model throws instead of emitting JSON null; callers that need null
        // support wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("events")
        eventsAdapter.toJson(writer, value.events)
        writer.name("finance_delail")
        financeDelailAdapter.toJson(writer, value.financeDelail)
        writer.name("period")
        periodAdapter.toJson(writer, value.period)
        writer.name("results")
        resultsAdapter.toJson(writer, value.results)
        writer.name("statistics_finances")
        statisticsFinancesAdapter.toJson(writer, value.statisticsFinances)
        writer.name("sum_charges")
        // A null sum is passed to the Double adapter as null and is not replaced with 0.0.
        sumChargesAdapter.toJson(writer, value.sumCharges)
        writer.name("sum_payments")
        sumChargesAdapter.toJson(writer, value.sumPayments)
        writer.endObject()
    }

}
