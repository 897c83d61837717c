/*
 * Converts ActivateTariffBody to and from a JSON object with the keys serv_id and trpl_id.
 * fromJson walks the object once, matching each key by its index in options, and builds the body
 * only after endObject, once both ints are known. toJson writes both keys in a fixed order through
 * the same int adapter.
 */
package tj.tcell.mytcell.data.remote.model.detailtariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivateTariffBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivateTariffBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("serv_id", "trpl_id")

    /**
     * A single non-null Int adapter is shared by both fields, since both are plain Ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "servId")

    override fun fromJson(reader: JsonReader): ActivateTariffBody {
        var servId: Int? = null
        var trplId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is serv_id and 1 is trpl_id, by their order in options; an explicit JSON
                // null fails here with unexpectedNull, and a repeated key overwrites the earlier
                // value.
                0 -> servId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("servId", "serv_id", reader)
                1 -> trplId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("trplId", "trpl_id", reader)
                -1 -> {
                    // Index -1 means the key is not in options, so both its name and its value are
                    // skipped and extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which fails with missingProperty;
        // for example {"serv_id":5} throws for trpl_id.
        return ActivateTariffBody(
            servId = servId ?: throw Util.missingProperty("servId", "serv_id", reader),
            trplId = trplId ?: throw Util.missingProperty("trplId", "trpl_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActivateTariffBody?) {
        // A null value is rejected instead of being written as JSON null; callers that need that
        // must wrap the adapter with nullSafe().
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("serv_id")
        intAdapter.toJson(writer, value_.servId)
        writer.name("trpl_id")
        intAdapter.toJson(writer, value_.trplId)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("ActivateTariffBody").append(')') }
}
