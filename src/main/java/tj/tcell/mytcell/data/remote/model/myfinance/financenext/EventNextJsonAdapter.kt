/*
 * Reads and writes EventNext as a JSON object with five required keys. fromJson loops once over
 * the keys, maps each known key to a slot by its index in options, and decodes it with a shared
 * String adapter or the Int adapter. After the closing brace, any slot still null raises a
 * missing-property error. toJson emits the same five keys in options order, so its output read
 * back through fromJson gives an equal EventNext.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.financenext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventNextJsonAdapter(moshi: Moshi) : JsonAdapter<EventNext>() {

    /**
     * Indices 0 to 4 follow this order and must match the when branches below; sum_charge and
     * sum_traffic are read as strings, not numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_name",
        "event_type",
        "start_time",
        "sum_charge",
        "sum_traffic"
    )

    /**
     * One String adapter serves all four text fields, even though its field tag names only
     * eventName.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventName")

    /**
     * Only event_type goes through this Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "eventType")

    /**
     * Each slot starts null to mean not yet seen; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): EventNext {
        var eventName: String? = null
        var eventType: Int? = null
        var startTime: String? = null
        var sumCharge: String? = null
        var sumTraffic: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws an unexpected-null error naming both the Kotlin
                // property and the JSON key, distinct from the missing-property error raised after
                // the loop.
                0 -> eventName =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "eventName",
                            "event_name",
                            reader
                        )

                1 -> eventType =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventType",
                        "event_type",
                        reader
                    )

                2 -> startTime =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "startTime",
                            "start_time",
                            reader
                        )

                3 -> sumCharge =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sumCharge",
                            "sum_charge",
                            reader
                        )

                4 -> sumTraffic =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sumTraffic",
                            "sum_traffic",
                            reader
                        )

                -1 -> {
                    // An unknown key is skipped together with its whole value, nested or not, so
                    // an extra field from the server does not break the loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object.
        reader.endObject()

        // The checks run in constructor-argument order, so when both start_time and sum_charge are
        // absent, the error names startTime.
        return EventNext(
            eventName = eventName ?: throw Util.missingProperty(
                "eventName",
                "event_name",
                reader
            ),
            eventType = eventType ?: throw Util.missingProperty("eventType", "event_type", reader),
            startTime = startTime ?: throw Util.missingProperty(
                "startTime",
                "start_time",
                reader
            ),
            sumCharge = sumCharge ?: throw Util.missingProperty(
                "sumCharge",
                "sum_charge",
                reader
            ),
            sumTraffic = sumTraffic ?: throw Util.missingProperty(
                "sumTraffic",
                "sum_traffic",
                reader
            ),
        )
    }

    /**
     * A null EventNext is rejected; callers needing nullable values must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: EventNext?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_name")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("event_type")
        intAdapter.toJson(writer, value.eventType)
        writer.name("start_time")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("sum_charge")
        stringAdapter.toJson(writer, value.sumCharge)
        writer.name("sum_traffic")
        stringAdapter.toJson(writer, value.sumTraffic)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EventNext)"
    }
}
