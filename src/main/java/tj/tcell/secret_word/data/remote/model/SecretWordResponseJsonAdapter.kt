/*
 * Converts SecretWordResponse to and from a JSON object whose only read key is "err_msg", mapped
 * to the errMsg property. Reading collects that key, skips all others and builds the response
 * after the object closes. Writing emits the same one-key object.
 */
package tj.tcell.secret_word.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR [SecretWordResponse]
 */
class SecretWordResponseJsonAdapter(moshi: Moshi): JsonAdapter<SecretWordResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("err_msg")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "errMsg")

    override fun fromJson(reader: JsonReader): SecretWordResponse {
        var errMsg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "err_msg" and -1 otherwise, and a repeated "err_msg" keeps
            // the last value.
            when (reader.selectName(options)) {
                0 -> {
                    errMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errMsg",
                        "err_msg", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, while an explicit null already threw inside the loop, so
        // errMsg is never null.
        return SecretWordResponse(
            errMsg = errMsg ?: throw Util.missingProperty("errMsg", "err_msg", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SecretWordResponse?
    ) {
        // Null values are rejected, and callers needing null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_msg")
        stringAdapter.toJson(writer, value.errMsg)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SecretWordResponse").append(')')
    }
}
