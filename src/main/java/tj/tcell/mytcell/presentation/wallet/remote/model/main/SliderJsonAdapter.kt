/*
 * Reads and writes a Slider as a JSON object with the keys id, img, priority, type and url.
 * fromJson gathers each key's value into a nullable local, skips unknown keys, and builds the
 * Slider only after the object closes, throwing if any key is absent or null. toJson writes the
 * same five keys in a fixed order. Only two nested adapters serve all fields, one for Int and one
 * for String.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [Slider].
 */
class SliderJsonAdapter(moshi: Moshi) : JsonAdapter<Slider>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "img", "priority", "type", "url")
    /**
     * Adapters are chosen by type, so this single Int adapter also reads and writes priority and
     * type; "id" only names the property in errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * Shared in the same way by img and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "img")

    override fun fromJson(reader: JsonReader): Slider {
        var id: Int? = null
        var img: String? = null
        var priority: Int? = null
        var type: Int? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here rather than being stored, so after the loop a null local
                // can only mean that its key was absent.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img", reader)
                2 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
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
        // For {"id":1,"img":"a","priority":2,"type":0} the loop ends with url still null, so
        // building the Slider throws missingProperty for url.
        return Slider(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                img = img ?: throw Util.missingProperty("img", "img", reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Slider?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Slider)"
}
