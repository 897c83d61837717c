/*
 * Serializes LevelSub as a JSON object with an integer under levele and a string under
 * levele_text. On reading, keys can come in any order. Names not in the options table are skipped
 * with their values, and a repeated key keeps its last value. Once the object is closed, each
 * field must have been seen with a non-null value or the read throws. Writing puts levele first,
 * then levele_text, and rejects a null LevelSub.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class LevelSubJsonAdapter(moshi: Moshi) : JsonAdapter<LevelSub>() {
    /**
     * Position in this list is what selectName reports: levele gives 0 and levele_text gives 1,
     * and anything else gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("levele", "levele_text")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "levele",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "leveleText",
    )

    override fun fromJson(reader: JsonReader): LevelSub {
        // These nullable holders separate "not yet seen" from a real value, since LevelSub itself
        // has no defaults.
        var intValue: Int? = null
        var stringValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be consumed so the reader stays lined up on
                    // the next name.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for levele throws here, with the Kotlin and JSON names in the
                    // message.
                    intValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "levele",
                        "levele",
                        reader,
                    )
                }
                1 -> {
                    stringValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "leveleText",
                        "levele_text",
                        reader,
                    )
                }
            }
        }
        reader.endObject()

        // For {"levele":3,"levele_text":"x","extra":1}, extra is skipped and this builds
        // LevelSub(3, "x"). Dropping levele_text would throw missingProperty for leveleText
        // instead.
        return LevelSub(
            levele = intValue ?: throw Util.missingProperty(
                "levele",
                "levele",
                reader,
            ),
            leveleText = stringValue ?: throw Util.missingProperty(
                "leveleText",
                "levele_text",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: LevelSub?) {
        if (value == null) {
            // Nullable values need a nullSafe() wrapper, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("levele")
        intAdapter.toJson(writer, value.levele)
        writer.name("levele_text")
        stringAdapter.toJson(writer, value.leveleText)
        writer.endObject()
    }

    /**
     * Capacity 30 equals the label's length: 20 for GeneratedJsonAdapter, 2 for the parentheses
     * and 8 for LevelSub.
     */
    override fun toString(): String = StringBuilder(30)
        .append("GeneratedJsonAdapter")
        .append('(')
        .append("LevelSub")
        .append(')')
        .toString()
}
