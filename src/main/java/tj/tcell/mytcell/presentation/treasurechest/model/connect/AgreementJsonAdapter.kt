/*
 * Converts Agreement to and from a JSON object with the string keys header, text and text2.
 * fromJson reads the object in one pass, sends each known key through one shared String adapter,
 * and checks only at the end that all three arrived. toJson writes the same three keys in a fixed
 * order. The options list and the when branches in fromJson must stay in the same order.
 */
package tj.tcell.mytcell.presentation.treasurechest.model.connect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class AgreementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Agreement>() {
    /**
     * The position in this list gives the selectName result: header is 0, text is 1 and text2 is
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "text", "text2")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "header")

    override fun fromJson(reader: JsonReader): Agreement {
        var header: String? = null
        var text: String? = null
        var text2: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped, and a key seen twice keeps its last value.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null throws here, before any missing-key check is reached.
                    header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header", "header", reader)
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
                2 -> {
                    text2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text2", "text2", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"header":"a","text":"b"} the loop ends with text2 still null, so building the
        // result throws a missing-property error.
        return Agreement(
            header = header ?: throw Util.missingProperty("header", "header", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            text2 = text2 ?: throw Util.missingProperty("text2", "text2", reader)
        )
    }

    override fun toJson(writer: JsonWriter, vAlue: Agreement?) {
        if (vAlue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        stringAdapter.toJson(writer, vAlue.header)
        writer.name("text")
        stringAdapter.toJson(writer, vAlue.text)
        writer.name("text2")
        stringAdapter.toJson(writer, vAlue.text2)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Agreement)"
}
