/*
 * Converts Event to and from a five-key JSON object. fromJson scans the object once and routes
 * each recognised key by its index in options into a nullable local, skipping the rest. Only after
 * endObject does it construct Event, so missing keys are detected after the whole object is
 * consumed. An explicit null for any key fails at once, while a missing key fails at construction.
 * toJson emits the five keys in a fixed order. A single string adapter serves four fields, and a
 * single int adapter serves event_type.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event>() {
    override fun toString(): String =
        "GeneratedJsonAdapter(${Event::class.java.simpleName})"


    /**
     * The five names map to indices 0 to 4 in the when of fromJson; adding or reordering a key
     * means changing both together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "event_name",
            "event_type",
            "start_time",
            "sum_charge",
            "sum_traffic"
        )
    /**
     * Shared by event_name, start_time, sum_charge and sum_traffic; the name argument refers to
     * eventName only.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "eventName"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "eventType"
    )

    override fun toJson(writer: JsonWriter, value_: Event?) {
        // Writing a null Event throws; callers wanting JSON null must wrap the adapter with
        // nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("event_name")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("event_type")
        intAdapter.toJson(writer, value_.eventType)
        writer.name("start_time")
        stringAdapter.toJson(writer, value_.startTime)
        writer.name("sum_charge")
        stringAdapter.toJson(writer, value_.sumCharge)
        writer.name("sum_traffic")
        stringAdapter.toJson(writer, value_.sumTraffic)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Event {
        // Null in these locals means the key has not been read yet; a duplicated key overwrites
        // the earlier value.
        var eventName: String? = null
        var eventType: Int? = null
        var startTime: String? = null
        var sumCharge: String? = null
        var sumTraffic: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key outside options yields -1 and is discarded with its value, so additional
            // server fields do not break parsing.
            when (reader.selectName(options)) {
                0 -> eventName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventName", "event_name", reader)
                1 -> eventType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventType", "event_type", reader)
                // start_time is taken as plain text; no date parsing happens in this adapter.
                2 -> startTime = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                3 -> sumCharge = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sumCharge", "sum_charge", reader)
                4 -> sumTraffic = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sumTraffic", "sum_traffic", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the enclosing reader resumes after this object.
        reader.endObject()
        // Named arguments are checked in order, so an object carrying only event_name, event_type
        // and start_time gets through the loop but throws missingProperty for sumCharge, the first
        // absent key.
        return Event(
            eventName = eventName
                ?: throw Util.missingProperty("eventName", "event_name", reader),
            eventType = eventType
                ?: throw Util.missingProperty("eventType", "event_type", reader),
            startTime = startTime
                ?: throw Util.missingProperty("startTime", "start_time", reader),
            sumCharge = sumCharge
                ?: throw Util.missingProperty("sumCharge", "sum_charge", reader),
            sumTraffic = sumTraffic
                ?: throw Util.missingProperty("sumTraffic", "sum_traffic", reader)
        )
    }
}
