/*
 * Reads and writes ServiceClass as a JSON object with keys "code" and "name", and hands both
 * values to one shared nullable String adapter. fromJson records in a bit mask which keys
 * appeared. It then picks either the plain constructor or Kotlin's default-argument constructor,
 * so absent keys get the class defaults while explicit nulls stay null. toJson writes both keys in
 * a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceClassJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceClass>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    @Volatile
    private var constructor: Constructor<ServiceClass>? = null

    override fun fromJson(reader: JsonReader): ServiceClass {
        var code: String? = null
        var name: String? = null
        // Every bit starts set, and each bit still set after reading marks a parameter whose
        // default should be used: bit 0 is code, bit 1 is name.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. If only "code" was read, the mask is -2, bit 1
        // stays set, and name falls back to the empty string.
        return if (mask == -4) {
            ServiceClass(
                code = code,
                name = name
            )
        } else {
            val localConstructor: Constructor<ServiceClass> = this.constructor ?: ServiceClass::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it
            }
            localConstructor.newInstance(
                code,
                name,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceClass?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(ServiceClass)".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ServiceClass").append(')')
                }
}
