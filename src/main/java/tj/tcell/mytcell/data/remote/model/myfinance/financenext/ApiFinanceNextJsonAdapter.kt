/*
 * Converts between JSON objects and ApiFinanceNext by driving a Moshi JsonReader and JsonWriter
 * directly. fromJson walks the object once. It matches each key against the options table and
 * hands the value to the Moshi adapter for that list's element type. toJson writes the three keys
 * in a fixed order through the same adapters. All three lists are required: a null value or an
 * absent key stops reading with an exception, while unknown keys are skipped.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.financenext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiFinanceNextJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFinanceNext>() {

    /**
     * The order of keys here fixes the indices that selectName returns (events 0, period 1,
     * results 2), so reordering it means reordering the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("events", "period", "results")

    /**
     * Built once per adapter instance from the supplied Moshi and tagged with the name of the
     * field it serves; the period and results adapters below follow the same pattern.
     */
    private val nullableListOfEventNextAdapter: JsonAdapter<List<EventNext>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EventNext::class.java
            ),
            emptySet(), "events"
        )

    private val nullableListOfPeriodAdapter: JsonAdapter<List<Period>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Period::class.java
            ),
            emptySet(), "period"
        )

    private val nullableListOfResultAdapter: JsonAdapter<List<Result>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Result::class.java
            ),
            emptySet(), "results"
        )

    /**
     * Each slot starts null, so after the loop a null still means the key never appeared; a key
     * seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiFinanceNext {
        var events: List<EventNext>? = null
        var period: List<Period>? = null
        var results: List<Result>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching key, or -1 for a key not in options, and
            // does not consume that unmatched key.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here at once, so an explicit null is reported as
                    // unexpected while an absent key is reported as missing after the loop.
                    events = nullableListOfEventNextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "events",
                            "events",
                            reader
                        )
                }

                1 -> {
                    period = nullableListOfPeriodAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "period",
                            "period",
                            reader
                        )
                }

                2 -> {
                    results = nullableListOfResultAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "results",
                            "results",
                            reader
                        )
                }

                -1 -> {
                    // Both calls are needed: the unmatched name is still pending, and skipping
                    // only the value would leave the reader out of step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for any enclosing
        // adapter.
        reader.endObject()

        // For example, a body holding events and results but no period reaches here with period
        // still null and throws, naming period as missing.
        return ApiFinanceNext(
            events = events ?: throw Util.missingProperty("events", "events", reader),
            period = period ?: throw Util.missingProperty("period", "period", reader),
            results = results ?: throw Util.missingProperty("results", "results", reader),
        )
    }

    /**
     * A null ApiFinanceNext is rejected rather than written as JSON null; keys go out in the same
     * order as options.
     */
    override fun toJson(writer: JsonWriter, value: ApiFinanceNext?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        nullableListOfEventNextAdapter.toJson(writer, value.events)
        writer.name("period")
        nullableListOfPeriodAdapter.toJson(writer, value.period)
        writer.name("results")
        nullableListOfResultAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiFinanceNext)"
    }
}
