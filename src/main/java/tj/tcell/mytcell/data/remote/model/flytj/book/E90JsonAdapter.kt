/*
 * Converts E90 objects to and from JSON objects with a string "code" and a nested "name" object,
 * handing the nested object to the adapter Moshi supplies for Name. fromJson clears one mask bit
 * per key it reads and skips unknown keys. If both keys appeared it calls the plain constructor;
 * otherwise it uses a cached reflective constructor that takes the mask and fills missing
 * properties with their declared defaults. toJson always writes both keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class E90JsonAdapter(moshi: Moshi) : JsonAdapter<E90>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Parsing and writing the nested name value is left entirely to this adapter.
     */
    private val nameAdapter: JsonAdapter<Name?> = moshi.adapter(Name::class.java, emptySet(), "name")

        /**
         * Holds the reflective constructor once it is found, so later partial objects skip the
         * lookup.
         */
        @Volatile
    private var constructorRef: Constructor<E90>? = null

    override fun toString(): String {
        return buildString(25) { append("GeneratedJsonAdapter(E90)") }
    }

    override fun fromJson(reader: JsonReader): E90 {
        var code: String? = null
        var name: Name? = null
        reader.beginObject()
        // A set bit marks a field not read from the JSON, left to its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared; JSON with only "code" leaves the mask at -3, and
        // its set bit 1 tells the constructor to use the default for name.
        if (mask == -4) {
            return E90(
                code = code,
                name = name,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<E90> = this.constructorRef ?:
                E90::class.java.getDeclaredConstructor(
                        String::class.java,
                        Name::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                code,
                name,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: E90?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
