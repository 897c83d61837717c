/*
 * Converts JSON objects with "code" and "name" keys to ServiceClass and back with Moshi, sharing
 * one nullable string adapter for both. fromJson tracks seen keys in a mask. When either key is
 * absent, it falls back to the Kotlin default-argument constructor, which is cached after the
 * first lookup.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceClassJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServiceClass>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "code")

    @Volatile
    private var cachedConstructor: Constructor<ServiceClass>? = null

    /**
     * Capacity 34 is exact: 21 prefix characters, 12 for ServiceClass and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(34) { append("GeneratedJsonAdapter(").append("ServiceClass").append(')') }

    override fun fromJson(reader: JsonReader): ServiceClass {
        reader.beginObject()
        var code: String? = null
        var name: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. With only "code" present the mask is -2 and bit
        // 1 stays set, so name takes its declared default while code keeps the read value.
        return if (mask == -4) {
            ServiceClass(code = code, name = name)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<ServiceClass> = cachedConstructor ?: ServiceClass::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // Passes code and name in parameter order, then the mask, then null for the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(code, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ServiceClass?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
