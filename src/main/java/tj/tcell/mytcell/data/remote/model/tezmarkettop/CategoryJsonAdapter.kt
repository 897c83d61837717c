/*
 * Reads and writes Category as a JSON object keyed icon_uri, id and name. fromJson matches each
 * key by its index in the options table and collects values in nullable locals, skipping unknown
 * keys. After the object closes it confirms each required value was seen, in the order icon_uri,
 * id, name. Only two field adapters exist, because name reuses the String adapter built for
 * iconUri in both directions. toJson writes the three keys in fixed order and rejects a null
 * Category.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    /**
     * Indexes 0 to 2 in the when below follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon_uri", "id", "name")
    /**
     * The only String adapter here; fromJson and toJson also use it for name, so swapping it
     * changes how both fields are read and written.
     */
    private val iconUriAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iconUri")
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(Category)"

    override fun fromJson(reader: JsonReader): Category {
        return run {
            reader.beginObject()
            var iconUriValue: String? = null
            var idValue: Int? = null
            var nameValue: String? = null
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // An unmatched name is left unconsumed by selectName, so it is skipped
                        // along with its value.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        iconUriValue = iconUriAdapter.fromJson(reader)
                        // A JSON null fails at once, before the rest of the object is read; only a
                        // key that is absent reaches the later missing-property check.
                        if (iconUriValue == null) {
                            val exception: JsonDataException = Util.unexpectedNull("iconUri", "icon_uri", reader)
                            throw exception
                        }
                    }

                    1 -> {
                        idValue = idAdapter.fromJson(reader)
                        if (idValue == null) {
                            val exception: JsonDataException = Util.unexpectedNull("id", "id", reader)
                            throw exception
                        }
                    }

                    2 -> {
                        // name is parsed with the same String adapter as icon_uri, so any change
                        // to that adapter affects both.
                        nameValue = iconUriAdapter.fromJson(reader)
                        if (nameValue == null) {
                            val exception: JsonDataException = Util.unexpectedNull("name", "name", reader)
                            throw exception
                        }
                    }
                }
            }
            reader.endObject()
            // The checks run in this order, so an object lacking both icon_uri and id, such as
            // {"name":"a"}, reports icon_uri first.
            if (iconUriValue == null) {
                val exception: JsonDataException = Util.missingProperty("iconUri", "icon_uri", reader)
                throw exception
            }
            val resolvedIconUri: String = iconUriValue
            if (idValue == null) {
                val exception: JsonDataException = Util.missingProperty("id", "id", reader)
                throw exception
            }
            val resolvedId: Int = idValue
            if (nameValue == null) {
                val exception: JsonDataException = Util.missingProperty("name", "name", reader)
                throw exception
            }
            val resolvedName: String = nameValue

            Category(
                iconUri = resolvedIconUri,
                id = resolvedId,
                name = resolvedName,
            )
        }
    }

    /**
     * The output always carries icon_uri, id and name in this order, with name going through the
     * same adapter as icon_uri.
     */
    override fun toJson(writer: JsonWriter, value_: Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon_uri")
        iconUriAdapter.toJson(writer, value_.iconUri)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        iconUriAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
