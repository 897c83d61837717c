/*
 * Converts Slider values to and from JSON objects with the keys id, img, priority, type and url,
 * using one shared Int adapter and one shared String adapter for the values. toJson writes all
 * five keys in a fixed order. fromJson accepts the keys in any order and skips unknown names. It
 * builds a Slider only after every key has arrived with a non-null value, and it throws rather
 * than returning a partial object.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SliderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Slider>() {

    /**
     * The order of these names must match the when branches in fromJson, where selectName gives 0
     * for id through 4 for url and -1 for any name not listed.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "img", "priority", "type", "url")

    /**
     * This single Int adapter is reused for id, priority and type, even though the name passed
     * here is only id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "img")

    /**
     * The buffer capacity of 28 is exactly the length of the text appended.
     */
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(Slider)") }

    override fun toJson(writer: JsonWriter, value: Slider?) {
        // A null Slider cannot be written here, so callers that need JSON null must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Slider {
        var id: Int? = null
        var img: String? = null
        var priority: Int? = null
        var type: Int? = null
        var url: String? = null
        reader.beginObject()
        // A repeated key simply overwrites the earlier value, so {"id":1,"id":2} yields id 2.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but yields null fails at once and names both the property
                // and the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img", reader)
                2 -> priority = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priority", "priority", reader)
                3 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the object leaves its local null, and the first such key, in
        // constructor argument order, raises a missing-property error.
        return Slider(
            id ?: throw Util.missingProperty("id", "id", reader),
            img ?: throw Util.missingProperty("img", "img", reader),
            priority ?: throw Util.missingProperty("priority", "priority", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            url ?: throw Util.missingProperty("url", "url", reader)
        )
    }
}
