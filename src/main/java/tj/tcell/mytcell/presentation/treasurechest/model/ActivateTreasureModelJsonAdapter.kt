/*
 * Converts ActivateTreasureModel to and from a two-field JSON object, err_msg as a string and
 * err_code as an integer. fromJson runs through the object in any key order and fills one nullable
 * local per field. Unknown keys are skipped. A repeated key overwrites the earlier value. After
 * endObject, both locals must be set, so a missing or null key fails the whole parse. toJson
 * always writes err_msg before err_code.
 */
package tj.tcell.mytcell.presentation.treasurechest.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ActivateTreasureModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActivateTreasureModel>() {
    /**
     * Table order fixes the indexes: err_msg is 0 and err_code is 1, matching the when branches
     * below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("err_msg", "err_code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "oErrMsg",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "oResult",
    )

    override fun fromJson(reader: JsonReader): ActivateTreasureModel {
        var stringValue: String? = null
        // Each local stays null until its key is read, which lets the code detect absent keys
        // after the loop.
        var intValue: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null message is rejected even though err_msg is only text, because oErrMsg
                    // is non-nullable.
                    stringValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oErrMsg",
                        "err_msg",
                        reader,
                    )
                }
                1 -> {
                    intValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oResult",
                        "err_code",
                        reader,
                    )
                }
            }
        }
        reader.endObject()

        // Given {"err_code":0}, the loop ends with stringValue null, so this throws
        // missingProperty for oErrMsg before oResult is checked.
        return ActivateTreasureModel(
            oErrMsg = stringValue ?: throw Util.missingProperty(
                "oErrMsg",
                "err_msg",
                reader,
            ),
            oResult = intValue ?: throw Util.missingProperty(
                "oResult",
                "err_code",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: ActivateTreasureModel?) {
        if (value == null) {
            // Writing null throws here rather than emitting a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_msg")
        stringAdapter.toJson(writer, value.oErrMsg)
        writer.name("err_code")
        intAdapter.toJson(writer, value.oResult)
        writer.endObject()
    }

    /**
     * The builder is sized 43: 20 characters for GeneratedJsonAdapter, 2 for the parentheses and
     * 21 for ActivateTreasureModel.
     */
    override fun toString(): String = StringBuilder(43)
        .append("GeneratedJsonAdapter")
        .append('(')
        .append("ActivateTreasureModel")
        .append(')')
        .toString()
}
