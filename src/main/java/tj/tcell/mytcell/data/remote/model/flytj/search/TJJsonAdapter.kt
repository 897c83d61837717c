/*
 * Converts JSON objects with "code" and "name" keys to TJ and back. It reads code as a nullable
 * string and name through the NameX adapter. Absent keys are left to TJ's declared defaults
 * through a cached Kotlin default-argument constructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TJJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TJ>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "code")

    /**
     * The "name" value is read by the NameX adapter, not the string adapter used for "code".
     */
    private val nameAdapter = moshi.adapter<NameX?>(NameX::class.java, emptySet(), "name")

    @Volatile
    private var cachedConstructor: Constructor<TJ>? = null

    /**
     * Capacity 24: 21 prefix characters, 2 for TJ and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(24) { append("GeneratedJsonAdapter(").append("TJ").append(')') }

    override fun fromJson(reader: JsonReader): TJ {
        reader.beginObject()
        var code: String? = null
        var name: NameX? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                    mask = mask and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. With only "name" present the mask is -3 and bit 0 stays
        // set, so code takes TJ's default.
        return if (mask == -4) {
            TJ(code = code, name = name)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<TJ> = cachedConstructor ?: TJ::class.java.getDeclaredConstructor(
                String::class.java,
                NameX::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // Arguments follow the getDeclaredConstructor order: code, name, the mask, then null
            // for the DefaultConstructorMarker slot.
            localConstructor.newInstance(code, name, mask, null)
        }
    }

    /**
     * Writes both keys, including null values, which the writer drops unless it serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value_: TJ?) {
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
