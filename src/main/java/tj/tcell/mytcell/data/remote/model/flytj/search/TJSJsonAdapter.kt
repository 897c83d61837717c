/*
 * Converts JSON objects with a single "all" key to TJS and back, reading the number as a boxed
 * Double. When the key is absent, fromJson uses TJS's declared default through a cached Kotlin
 * default-argument constructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TJSJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TJS>() {
    private val options: JsonReader.Options = JsonReader.Options.of("all")

    /**
     * Uses the boxed Double class so the value can be null; an integer such as 5 reads as 5.0.
     */
    private val allAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "all")

    @Volatile
    private var cachedConstructor: Constructor<TJS>? = null

    /**
     * Capacity 25: 21 prefix characters, 3 for TJS and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(25) { append("GeneratedJsonAdapter(").append("TJS").append(')') }

    override fun fromJson(reader: JsonReader): TJS {
        reader.beginObject()
        var all: Double? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    all = allAdapter.fromJson(reader)
                    mask = mask and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means "all" appeared, even as JSON null; an object without it leaves the mask at -1.
        return if (mask == -2) {
            TJS(all = all)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<TJS> = cachedConstructor ?: TJS::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // With mask -1, bit 0 is set, so the null passed for all is replaced by TJS's default.
            localConstructor.newInstance(all, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TJS?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("all")
        allAdapter.toJson(writer, value_.all)
        writer.endObject()
    }
}
