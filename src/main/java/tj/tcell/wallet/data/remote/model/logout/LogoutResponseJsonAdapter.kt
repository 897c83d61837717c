/*
 * Converts LogoutResponse to and from a JSON object with string fields message and status, both
 * handled by one shared String adapter. Reading rejects a JSON null for either key at once. After
 * the object ends, it rejects a missing key. Unknown keys are skipped.
 */
package tj.tcell.wallet.data.remote.model.logout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("message", "status")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toJson(writer: JsonWriter, value_: LogoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Capacity 36 equals the length of GeneratedJsonAdapter(LogoutResponse).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("LogoutResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): LogoutResponse {
        var message: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The elvis throw turns an explicit null into an exception naming the key.
                    message = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("message", "message", reader)
                }
                1 -> {
                    status = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is still null here, so the missing-property error is raised only after the
        // whole object has been consumed. A repeated key keeps its last value.
        return LogoutResponse(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }
}
