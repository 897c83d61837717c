/*
 * Converts TJ to and from a JSON object with keys "code" and "name". It reads code through a
 * nullable String adapter and name through a NameXX adapter. Keys are matched by their position in
 * the options list. A bit mask records which keys were present, so the missing ones can take TJ's
 * own defaults through its synthetic constructor. Writing always emits both keys, code first.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TJJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TJ>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    private val nameAdapter: JsonAdapter<NameXX?> = moshi.adapter(NameXX::class.java,
        emptySet(), "name")

    @Volatile
    private var constructor: Constructor<TJ>? = null

    override fun fromJson(reader: JsonReader): TJ {
        var code: String? = null
        var name: NameXX? = null
        // Bit 0 tracks code and bit 1 tracks name; a cleared bit means the JSON supplied that
        // value, even when the value was null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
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
        // Seeing both keys gives -1 & ~1 & ~2 = -4, so the ordinary constructor runs; any other
        // value leaves at least one default to apply.
        return if (mask == -4) {
            TJ(
                code = code,
                name = name
            )
        } else {
            val localConstructor: Constructor<TJ> = this.constructor ?: TJ::class.java.getDeclaredConstructor(String::class.java,
                NameXX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it
            }
            localConstructor.newInstance(
                code,
                name,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TJ?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * Capacity 24 is the exact length of "GeneratedJsonAdapter(TJ)".
     */
    override fun toString(): String = buildString(24) {
        append("GeneratedJsonAdapter(").append("TJ").append(')')
                }
}
