/*
 * Converts ListFinanceModel to a JSON object and back, using one Moshi adapter per property type
 * that is fetched once in the constructor. toJson writes the seven keys in a fixed order. fromJson
 * accepts the keys in any order, matches each one by its index in options, and builds the model
 * only after every key has arrived with a non-null value. When a property is added or renamed, the
 * options list, the when branches in fromJson and the names written in toJson must all be changed
 * together.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class ListFinanceModelJsonAdapter(moshi: Moshi) : JsonAdapter<ListFinanceModel>() {

    /**
     * Each name's position here is the number selectName returns for it, so "charges" gives 0 and
     * "sum_payments" gives 6; reordering this list means renumbering the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "charges",
        "events",
        "payments",
        "period",
        "results",
        "sum_charges",
        "sum_payments"
    )
    /**
     * Each list adapter is built for the parameterized type List<T>, so Moshi passes every element
     * to T's own adapter.
     */
    private val chargesAdapter: JsonAdapter<List<Charge>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Charge::class.java
        ), emptySet(), "charges"
    )
    private val eventsAdapter: JsonAdapter<List<Event>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Event::class.java
        ), emptySet(), "events"
    )
    private val paymentsAdapter: JsonAdapter<List<Payment>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Payment::class.java
        ), emptySet(), "payments"
    )
    private val periodAdapter: JsonAdapter<List<Period>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Period::class.java
        ), emptySet(), "period"
    )
    private val resultsAdapter: JsonAdapter<List<Result>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Result::class.java
        ), emptySet(), "results"
    )
    /**
     * This one String adapter serves both sum_charges and sum_payments, even though it is labelled
     * with sumCharges.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sumCharges")

    /**
     * Fields are always written in declaration order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: ListFinanceModel?) {
        // A null model throws instead of writing JSON null; a caller that needs null support wraps
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("charges")
        chargesAdapter.toJson(writer, value_.charges)
        writer.name("events")
        eventsAdapter.toJson(writer, value_.events)
        writer.name("payments")
        paymentsAdapter.toJson(writer, value_.payments)
        writer.name("period")
        periodAdapter.toJson(writer, value_.period)
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.name("sum_charges")
        stringAdapter.toJson(writer, value_.sumCharges)
        writer.name("sum_payments")
        stringAdapter.toJson(writer, value_.sumPayments)
        writer.endObject()
    }

    /**
     * Each property starts as a null local, so a null left after the loop means its key never
     * arrived; a key repeated in the input overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ListFinanceModel {
        reader.beginObject()
        var charges: List<Charge>? = null
        var events: List<Event>? = null
        var payments: List<Payment>? = null
        var period: List<Period>? = null
        var results: List<Result>? = null
        var sumCharges: String? = null
        var sumPayments: String? = null
        // The loop runs until the object has no more names and then closes it; each branch's
        // adapter consumes the whole nested value.
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                break
            }
            // A key that is present with a JSON null value is rejected at once through
            // unexpectedNull, which names both the Kotlin property and the JSON key.
            when (reader.selectName(options)) {
                0 -> {
                    val fromJson: List<Charge>? =
                        chargesAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("charges", "charges", reader)
                    }
                    charges = fromJson
                }

                1 -> {
                    val fromJson: List<Event>? =
                        eventsAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("events", "events", reader)
                    }
                    events = fromJson
                }

                2 -> {
                    val fromJson: List<Payment>? =
                        paymentsAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("payments", "payments", reader)
                    }
                    payments = fromJson
                }

                3 -> {
                    val fromJson: List<Period>? =
                        periodAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("period", "period", reader)
                    }
                    period = fromJson
                }

                4 -> {
                    val fromJson: List<Result>? =
                        resultsAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                    results = fromJson
                }

                5 -> {
                    val fromJson:String? =
                        stringAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("sumCharges", "sum_charges", reader)
                    }
                    sumCharges = fromJson
                }

                6 -> {
                    val fromJson:String? =
                        stringAdapter.fromJson(reader)
                    if (fromJson == null) {
                        throw Util.unexpectedNull("sumPayments", "sum_payments", reader)
                    }
                    sumPayments = fromJson
                }

                -1 -> {
                    // Names not listed in options give -1, and both the name and its value are
                    // skipped, so extra fields in the response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The checks run in declaration order and report only the first missing key, so an empty
        // object {} fails on charges.
        if (charges == null) {
            throw Util.missingProperty("charges", "charges", reader)
        } else if (events == null) {
            throw Util.missingProperty("events", "events", reader)
        } else if (payments == null) {
            throw Util.missingProperty("payments", "payments", reader)
        } else if (period == null) {
            throw Util.missingProperty("period", "period", reader)
        } else if (results == null) {
            throw Util.missingProperty("results", "results", reader)
        } else if (sumCharges == null) {
            throw Util.missingProperty("sumCharges", "sum_charges", reader)
        } else if (sumPayments != null) {
            // This point is reached only when all seven locals are non-null, so Kotlin smart-casts
            // them and passes them straight to the constructor.
            return ListFinanceModel(
                charges,
                events,
                payments,
                period,
                results,
                sumCharges,
                sumPayments
            )
        } else {
            throw Util.missingProperty("sumPayments", "sum_payments", reader)
        }
    }

    override fun toString(): String {
        // The capacity of 38 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 16 for "ListFinanceModel" and 1 for the closing parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("ListFinanceModel").append(')')
        }
    }
}
