/*
 * Reads and writes TJ JSON holding a "code" string and a "name" object decoded by the NameXX
 * adapter. fromJson clears bit 0 or bit 1 of mask0 as each key is read and skips unknown keys.
 * Afterwards, -4 selects the plain constructor, and any other value selects the cached reflective
 * constructor that fills absent keys with TJ's defaults. toJson writes both keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TJJsonAdapter (moshi: Moshi): JsonAdapter<TJ>() {
    /**
     * Indexes 0 and 1 here match branches 0 and 1 below and the bits 0x1 and 0x2; toJson reuses
     * the same key names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")
    private val stringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")
    private val nameAdapter : JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TJ {
        reader.beginObject()
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults.
        var mask0 = -1
        var code: String? = null
        var name: NameXX? = null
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
                    name = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // If only "code" arrives, mask0 is -1 and 0x1.inv() = -2, so bit 1 is still set and name
        // takes TJ's default instead of null.
        return if (mask0 == -4) {
            TJ(
                code,
                name
            )
        } else {
            val localConstructor = this.cachedConstructor ?: TJ::class.java.getDeclaredConstructor(
                String::class.java, NameXX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it }
            localConstructor.newInstance(code, name, mask0, null as Any?)
        }
    }

    override fun toJson(writer: JsonWriter, value: TJ?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("code")
            stringAdapter.toJson(writer, value.code)
            writer.name("name")
            nameAdapter.toJson(writer, value.name)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return buildString(24) { append("GeneratedJsonAdapter(TJ)") }
    }

    @Volatile
    private var cachedConstructor: Constructor<TJ>? = null

}
