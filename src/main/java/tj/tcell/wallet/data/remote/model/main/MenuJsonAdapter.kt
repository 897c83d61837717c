/*
 * Converts Menu to and from a JSON object with keys icon, id, priority, title, type and url. One
 * String adapter serves the three text fields and one Int adapter serves the three numbers.
 * Parsing fills nullable locals in whatever key order arrives and skips unrecognized keys. It then
 * builds the Menu only if every key was present with a non-null value.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MenuJsonAdapter(moshi: Moshi) : JsonAdapter<Menu>() {
    /**
     * The index of each name is its branch number in fromJson, so reordering one without the other
     * assigns values to the wrong fields.
     */
    val options: JsonReader.Options =
            JsonReader.Options.of("icon", "id", "priority", "title", "type", "url")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")

    /**
     * Shared by id, priority and type. The matching locals in fromJson are Int? so that an absent
     * key can be told apart from a value that was read.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    override fun toJson(writer: JsonWriter, value_: Menu?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 26 is the length of GeneratedJsonAdapter(Menu).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(")
        append("Menu")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Menu {
        var icon: String? = null
        var id: Int? = null
        var priority: Int? = null
        var title: String? = null
        var type: Int? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For each key, a null result from the adapter throws at once rather than
                    // waiting for the final check.
                    icon = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("icon", "icon", reader)
                }
                1 -> {
                    id = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    priority = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("priority", "priority", reader)
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "title", reader)
                }
                4 -> {
                    type = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                5 -> {
                    url = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    // Unmatched keys are skipped together with their values, nested or not, so
                    // extra fields in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so when several keys are missing, the error names the
        // first absent one in the order icon, id, priority, title, type, url.
        return Menu(
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }
}
