/*
 * Converts between a one-key JSON object and this package's Data. Keys other than stt are skipped.
 * The object must contain stt with a non-null value, or fromJson throws a JsonDataException.
 */
package tj.tcell.auth.data.remote.model.getotp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER
 * */
class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    private val options = JsonReader.Options.of("stt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "stt")

    /**
     * The text is 26 characters (prefix 21, Data 4, parenthesis 1) and is identical to the
     * toString of the Data adapter in the JwtTokenResponse package.
     */
    override fun toString() = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var stt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stt", "stt", reader)
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        return Data(
            stt = stt ?: throw Util.missingProperty("stt", "stt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stt")
        stringAdapter.toJson(writer, value_.stt)
        writer.endObject()
    }
}
