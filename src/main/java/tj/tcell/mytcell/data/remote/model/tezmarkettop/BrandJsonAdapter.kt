/*
 * Reads and writes Brand as a JSON object keyed description, id and name, using one field adapter
 * per key built from the shared Moshi instance. fromJson walks the keys once, gathering values in
 * nullable locals and skipping unknown keys. Once the object is closed it checks that id and name
 * are present, then builds the Brand. toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrandJsonAdapter(moshi: Moshi) : JsonAdapter<Brand>() {
    /**
     * Key order here sets the indexes 0, 1 and 2 that fromJson's branches match on, so reordering
     * needs matching changes below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "name")
    /**
     * An untyped adapter, so description keeps whatever JSON shape arrives and is never
     * null-checked.
     */
    private val descriptionAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "description")
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(Brand)"

    override fun fromJson(reader: JsonReader): Brand {
        return run {
            reader.beginObject()
            var descriptionValue: Any? = null
            var idValue: Int? = null
            var nameValue: String? = null
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // selectName does not consume an unmatched name, so the name and its value
                        // must both be skipped before reading on.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        descriptionValue = descriptionAdapter.fromJson(reader)
                    }

                    1 -> {
                        idValue = idAdapter.fromJson(reader)
                        // An explicit JSON null for id fails here with an error naming the Kotlin
                        // property and the JSON key; a repeated key just overwrites the earlier
                        // value.
                        if (idValue == null) {
                            val exception: JsonDataException = Util.unexpectedNull("id", "id", reader)
                            throw exception
                        }
                    }

                    2 -> {
                        nameValue = nameAdapter.fromJson(reader)
                        if (nameValue == null) {
                            val exception: JsonDataException = Util.unexpectedNull("name", "name", reader)
                            throw exception
                        }
                    }
                }
            }
            reader.endObject()
            // Presence is checked only after the whole object is read; for example {"name":"x"}
            // passes the loop, then fails here for id.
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

            Brand(
                description = descriptionValue,
                id = resolvedId,
                name = resolvedName,
            )
        }
    }

    /**
     * Keys are always written in this order, however they arrived; a null Brand is rejected before
     * anything is written.
     */
    override fun toJson(writer: JsonWriter, value_: Brand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
