/*
 * Converts Service to and from a JSON object with the keys icon, id and title. fromJson gathers
 * each value into a nullable local, skips unknown keys and throws at once on an explicit null.
 * After the object ends it throws for the first required key that was never seen. One String
 * adapter, iconAdapter, reads and writes both icon and title.
 */
package tj.tcell.wallet.data.remote.model.services

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ServiceJsonAdapter(moshi: Moshi) : JsonAdapter<Service>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "icon", "id", "title"
    )
    private val iconAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "icon"
    )
    /**
     * Int::class.java is the primitive int type.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * 29 is the exact length of the result: 21 + 7 + 1.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Service").append(')')
    }

    override fun fromJson(reader: JsonReader): Service {
        reader.beginObject()
        var icon: String? = null
        var id: Int? = null
        var title: String? = null
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    icon = iconAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }

                1 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                2 -> {
                    title = iconAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so only the first missing key is reported. For example,
        // {"id": 3} fails on icon even though title is also absent.
        return if (icon == null) {
            throw Util.missingProperty("icon", "icon", reader)
        } else if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        } else Service(
            icon, id, title
        )
    }

    /**
     * Rejects a null service and writes the keys in the order icon, id, title, whatever order they
     * had when read.
     */
    override fun toJson(writer: JsonWriter, service: Service?) {
        if (service == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        iconAdapter.toJson(writer, service.icon)
        writer.name("id")
        idAdapter.toJson(writer, service.id)
        writer.name("title")
        iconAdapter.toJson(writer, service.title)
        writer.endObject()
    }
}
