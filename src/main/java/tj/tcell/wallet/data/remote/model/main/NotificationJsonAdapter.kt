/*
 * Converts between a Notification and a JSON object holding the integer keys count and status.
 * fromJson reads the keys in any order into nullable locals and builds the object only after the
 * whole JSON object is consumed. toJson writes both keys in a fixed order through one shared Int
 * adapter.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Notification>() {
    /**
     * selectName returns an index into this list, so 0 means count and 1 means status. The when
     * branches below must stay in step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "count")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("Notification").append(')')
        }

    override fun fromJson(reader: JsonReader): Notification {
        var count: Int? = null
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws unexpectedNull rather than falling
                // back to a default value.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction throws missingProperty.
        // For example, {"count":3} fails here on status.
        return Notification(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Notification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
