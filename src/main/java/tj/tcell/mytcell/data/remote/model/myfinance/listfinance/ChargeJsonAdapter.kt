/*
 * Maps Charge to and from a three-key JSON object. fromJson reads keys in any order into nullable
 * locals and skips keys it does not know. After endObject it builds Charge, and it fails if any
 * key was missing or held null. toJson writes the keys in a fixed order. One string adapter is
 * shared by event_name and summ, and one int adapter serves event_type.
 */
package tj.tcell.mytcell.data.remote.model.myfinance.listfinance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Charge>() {
    override fun toString(): String =
        "GeneratedJsonAdapter(${Charge::class.java.simpleName})"


    /**
     * Indices 0 to 2 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "event_name",
            "event_type",
            "summ"
        )
    /**
     * Reused for summ as well; the property name passed names only eventName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "eventName"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "eventType"
    )

    override fun toJson(writer: JsonWriter, value_: Charge?) {
        // A null Charge is refused rather than serialised as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("event_name")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("event_type")
        intAdapter.toJson(writer, value_.eventType)
        writer.name("summ")
        stringAdapter.toJson(writer, value_.summ)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Charge {
        var eventName: String? = null
        var eventType: Int? = null
        var summ: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"summ":"5","event_type":1,"event_name":"a"} fills the locals out of order
            // and still succeeds, while an unknown key returns -1 and is skipped with its value.
            when (reader.selectName(options)) {
                0 -> eventName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventName", "event_name", reader)
                1 -> eventType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventType", "event_type", reader)
                // Because the string adapter reads through nextString, a numeric summ such as 5
                // arrives as the text "5".
                2 -> summ = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("summ", "summ", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required key missing from the object throws missingProperty here; for
        // {"event_name":"a","summ":"5"} that is eventType.
        return Charge(
            eventName = eventName
                ?: throw Util.missingProperty("eventName", "event_name", reader),
            eventType = eventType
                ?: throw Util.missingProperty("eventType", "event_type", reader),
            summ = summ
                ?: throw Util.missingProperty("summ", "summ", reader)
        )
    }
}
