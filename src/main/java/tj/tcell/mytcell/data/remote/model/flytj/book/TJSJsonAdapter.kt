/*
 * Reads and writes TJS JSON holding one "all" number as a nullable Double. A missing "all" key
 * leaves mask0 at -1, which sends construction through the cached reflective default-argument
 * constructor so that TJS's own default applies; a present key, including null, yields -2 and the
 * plain constructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TJSJsonAdapter (moshi: Moshi): JsonAdapter<TJS>() {

    private val options: JsonReader.Options = JsonReader.Options.of("all")
    /**
     * The boxed Double lets a JSON null map to Kotlin null; a JSON number such as 12 or 12.5 is
     * read as a Double.
     */
    private val doubleAdapter : JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "all")
    override fun fromJson(reader: JsonReader): TJS {
        reader.beginObject()
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults.
        var mask0 = -1
        var all: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    all = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            TJS(all)
        } else {
            // The parameter types are the boxed Double, then the Int mask and the marker, matching
            // TJS's default-argument constructor.
            val localConstructor = this.cachedConstructor ?: TJS::class.java.getDeclaredConstructor(
                Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it }
            localConstructor.newInstance(all, mask0, null as Any?)
        }
    }

    override fun toJson(writer: JsonWriter, value: TJS?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("all")
            doubleAdapter.toJson(writer, value.all)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return buildString(25) { append("GeneratedJsonAdapter(TJS)") }
    }

    @Volatile
    private var cachedConstructor: Constructor<TJS>? = null

}
