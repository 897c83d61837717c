/*
 * Reads and writes DetailedServiceBody as a one-key JSON object such as {"serv_id": 7}. fromJson
 * requires the key and rejects a null value, and toJson rejects a null body.
 */
package tj.tcell.mytcell.data.remote.model.detailservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adaptador JSON para el modelo DetailedServiceBody
 */
class DetailedServiceBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailedServiceBody>() {
    /**
     * selectName returns 0 for "serv_id" and -1 for any other name, which are the two cases
     * fromJson handles.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("serv_id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "serv_id"
        )

    override fun fromJson(reader: JsonReader): DetailedServiceBody? {
        // Stays null until "serv_id" is read. If the key repeats, the last value wins; if it never
        // appears, missingProperty is thrown once the object is closed.
        var servId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> servId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serv_id", "serv_id", reader)

                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can move on
                    // to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailedServiceBody(
            serv_id = servId ?: throw Util.missingProperty("serv_id", "serv_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DetailedServiceBody?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serv_id")
        intAdapter.toJson(writer, value.serv_id)
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact length of "GeneratedJsonAdapter(DetailedServiceBody)", which is
     * 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DetailedServiceBody").append(')')
    }
}
