/*
 * Reads and writes an X739 JSON object holding a code string and a nested name object, the latter
 * handed to the adapter Moshi supplies for Name. fromJson clears bit 1 for code and bit 2 for name
 * as they are read, so both present leaves -4 and the constructor is called directly. Otherwise
 * the mask, with bits for missing keys still set, goes to a reflective constructor that is looked
 * up on first need and kept in constructorCache.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class X739JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<X739>() {

    val options: JsonReader.Options = JsonReader.Options.of("code", "name")
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code",
    )
    val nameAdapter: JsonAdapter<Name?> = moshi.adapter(
        Name::class.java,
        emptySet(),
        "name",
    )

    @Volatile
    var constructorCache: Constructor<X739>? = null

    override fun fromJson(reader: JsonReader): X739 {
        var code: String? = null
        var name: Name? = null
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys need both calls: skipName consumes the unmatched name before
                    // skipValue discards its value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    i = i and 1.inv()
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                    i = i and 2.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"code": "x"} alone leaves i = -2, so name takes the default declared in X739.
        return if (i == -4) {
            X739(
                code = code,
                name = name,
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in defaults for the set mask bits
            val localConstructor = constructorCache ?: X739::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    Name::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorCache = it }
            localConstructor.newInstance(
                code,
                name,
                i,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: X739?) {
        // Both keys are always written, code first; a null field is passed to its adapter
        // unchanged.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(26) { append("GeneratedJsonAdapter(X739)") }
}
