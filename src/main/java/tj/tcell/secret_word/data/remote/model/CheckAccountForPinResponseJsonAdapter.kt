/*
 * Reads and writes a CheckAccountForPinResponse as a JSON object with a single "result" string.
 * fromJson walks the object's keys, keeps the value under "result" and skips every other key. It
 * builds the response once the object closes, and toJson writes the same one-key object back.
 */
package tj.tcell.secret_word.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR [CheckAccountForPinResponse]
 */
class CheckAccountForPinResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckAccountForPinResponse>() {
    /**
     * Precomputed key table: selectName returns 0 for "result" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): CheckAccountForPinResponse {
        var result: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If "result" appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    result =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("result", "result", reader)
                }

                -1 -> {
                    // Unknown keys are dropped along with their values, so {"result":"ok","x":1}
                    // reads as result "ok".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null already failed inside the loop, and an absent key fails here instead.
        return CheckAccountForPinResponse(
            result =
                result ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CheckAccountForPinResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CheckAccountForPinResponse").append(')')
    }
}
