/*
 * Reads and writes ServiceClass JSON with the keys "code" and "name", both through one nullable
 * String adapter. fromJson records in mask0 which keys appeared, then calls the plain constructor
 * when both were present and the cached reflective default-argument constructor otherwise; toJson
 * writes both keys.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceClassJsonAdapter (moshi : Moshi): JsonAdapter<ServiceClass>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")
    private val stringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): ServiceClass {
        reader.beginObject()
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults.
        var mask0 = -1
        var code: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared. With {"name":"Economy"} mask0 is -3, so the
        // default constructor runs and code becomes "", while {"code":null,"name":"Economy"}
        // clears bit 0 and keeps code null.
        return if (mask0 == -4) {
            ServiceClass(code, name)
        } else {
            // The types must match ServiceClass's two String parameters followed by the Int mask
            // and the marker; the constructor is looked up once, then reused from
            // cachedConstructor.
            val localConstructor = this.cachedConstructor ?: ServiceClass::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it }
            localConstructor.newInstance(code, name, mask0, null as Any?)
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceClass?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("code")
            stringAdapter.toJson(writer, value.code)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(ServiceClass)") }
    }

    @Volatile
    private var cachedConstructor: Constructor<ServiceClass>? = null
}
