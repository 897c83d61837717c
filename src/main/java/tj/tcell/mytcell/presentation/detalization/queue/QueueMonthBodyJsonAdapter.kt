/*
 * Converts QueueMonthBody to and from a one-field JSON object. toJson writes only month through
 * the String adapter obtained from Moshi, while fromJson reads names until the object ends and
 * keeps the last month value.
 */
package tj.tcell.mytcell.presentation.detalization.queue

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueueMonthBodyJsonAdapter(moshi: Moshi) : JsonAdapter<QueueMonthBody>() {
    /**
     * Index 0 from selectName means month; -1 means any other name, whose value is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("month")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "month")
    override fun toJson(writer: JsonWriter, body: QueueMonthBody?) {
        if (body == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("month")
        stringAdapter.toJson(writer, body.month)
        writer.endObject()
    }
    override fun fromJson(reader: JsonReader): QueueMonthBody {
        var month: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for month throws here rather than leaving the variable unset.
                0 -> month = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached after the whole object is read, so {"other":1} fails here as a missing month.
        return QueueMonthBody(
            month = month ?: throw Util.missingProperty("month", "month", reader)
        )
    }
    override fun toString(): String = "GeneratedJsonAdapter(QueueMonthBody)"
}
