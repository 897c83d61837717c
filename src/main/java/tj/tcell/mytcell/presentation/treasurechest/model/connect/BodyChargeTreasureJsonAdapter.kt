/*
 * Converts BodyChargeTreasure to and from a JSON object with the integer keys interval and sum.
 * fromJson collects both values while it scans the object and skips any other key. It builds the
 * result only after endObject and fails if either key is absent or null. toJson writes interval
 * first, then sum.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class BodyChargeTreasureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodyChargeTreasure>() {
    private val options: JsonReader.Options = JsonReader.Options.of("interval", "sum")

    /**
     * Both fields share this one Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "interval")

    override fun fromJson(reader: JsonReader): BodyChargeTreasure {
        var interval: Int? = null
        var sum: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is interval and 1 is sum, matching the order in options, and -1 marks an unknown
            // key.
            when (reader.selectName(this.options)) {
                0 -> {
                    interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "interval", reader)
                }
                1 -> {
                    sum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sum", "sum", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"interval":3} alone, sum stays null and this step throws instead of defaulting to
        // 0.
        return BodyChargeTreasure(
            interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
            sum = sum ?: throw Util.missingProperty("sum", "sum", reader)
        )
    }

    override fun toJson(writer: JsonWriter, vAlue: BodyChargeTreasure?) {
        if (vAlue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interval")
        intAdapter.toJson(writer, vAlue.interval)
        writer.name("sum")
        intAdapter.toJson(writer, vAlue.sum)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(BodyChargeTreasure)"
}
