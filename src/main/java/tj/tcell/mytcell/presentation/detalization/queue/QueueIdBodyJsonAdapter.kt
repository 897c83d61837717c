/*
 * Converts QueueIdBody to and from a one-field JSON object. toJson writes only queue_id through
 * the Int adapter obtained from Moshi, while fromJson walks every name in the object and keeps the
 * last queue_id seen.
 */
package tj.tcell.mytcell.presentation.detalization.queue

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueueIdBodyJsonAdapter(moshi: Moshi) : JsonAdapter<QueueIdBody>() {
    /**
     * selectName returns 0 for queue_id and -1 for any other name, so {"queue_id":5,"extra":true}
     * yields QueueIdBody(5).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("queue_id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "queueId")
    override fun toJson(writer: JsonWriter, body: QueueIdBody?) {
        if (body == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queue_id")
        intAdapter.toJson(writer, body.queueId)
        writer.endObject()
    }
    override fun fromJson(reader: JsonReader): QueueIdBody {
        var queueId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once, so it is reported differently from a key that
                // never appears.
                0 -> queueId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queueId", "queue_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so a missing queue_id fails once the whole object is
        // consumed.
        return QueueIdBody(
            queueId = queueId ?: throw Util.missingProperty("queueId", "queue_id", reader)
        )
    }
    override fun toString(): String = "GeneratedJsonAdapter(QueueIdBody)"
}
