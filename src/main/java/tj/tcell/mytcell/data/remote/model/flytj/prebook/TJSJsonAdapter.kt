/*
 * Converts TJS to and from a JSON object with the single key "all", which is read and written as a
 * boxed Double so that null survives. A one-bit mask records whether "all" was present. When it
 * was not, the value is built through TJS's synthetic default-argument constructor, which is
 * looked up once and then reused from the cached field.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TJSJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TJS>() {
    private val options: JsonReader.Options = JsonReader.Options.of("all")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "all")

    @Volatile
    private var constructor: Constructor<TJS>? = null

    override fun fromJson(reader: JsonReader): TJS {
        var all: Double? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Reading fails here if the value cannot be parsed as a number.
                    all = doubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, that is, "all" appeared, possibly as null.
        return if (mask == -2) {
            TJS(
                all = all
            )
        } else {
            val localConstructor: Constructor<TJS> = this.constructor ?: TJS::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it
            }
            localConstructor.newInstance(
                all,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TJS?) {
        // A null TJS itself is rejected; the caller must wrap the adapter in nullSafe() to write
        // one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("all")
        doubleAdapter.toJson(writer, value.all)
        writer.endObject()
    }

    /**
     * Capacity 25 matches the length of "GeneratedJsonAdapter(TJS)".
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("TJS").append(')')
                }
}
