/*
 * Converts BarakatProductBody to and from a JSON object whose only key is lang_id, read and
 * written through Moshi's primitive int adapter. fromJson skips unknown keys and fails rather than
 * build an object without a lang_id value. toJson always writes that one key.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BarakatProductBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarakatProductBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("lang_id")

    private val langIdAdapter: JsonAdapter<Int> =
        moshi.adapter(java.lang.Integer.TYPE, emptySet(), "langId")


    override fun toString(): String = buildAdapterName("GeneratedJsonAdapter(BarakatProductBody)")

    override fun fromJson(reader: JsonReader): BarakatProductBody {
        // Nullable so that a missing key stays null and is caught by missingProperty after the
        // loop.
        var langId: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    langId = langIdAdapter.fromJson(reader)
                    if (langId == null) {
                        // Throws the JsonDataException from Util.unexpectedNull when the read
                        // yields null for this non-null property.
                        throw Util.unexpectedNull("langId", "lang_id", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return BarakatProductBody(
            langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BarakatProductBody?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("lang_id")
        langIdAdapter.toJson(writer, value_.langId)
        writer.endObject()
    }

    private inline fun buildAdapterName(title: String): String {
        // This is the exact title length: 21 characters for GeneratedJsonAdapter(, 18 for
        // BarakatProductBody and 1 for the closing parenthesis.
        val capacityForTitle: Int = 40
        val builder = StringBuilder(capacityForTitle)
        val builderAction: StringBuilder.() -> Unit = {
            append(title)
        }
        builder.builderAction()
        return builder.toString()
    }
}
