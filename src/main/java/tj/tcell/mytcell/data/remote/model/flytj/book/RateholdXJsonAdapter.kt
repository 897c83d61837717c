/*
 * Converts RateholdX to and from a JSON object with the keys "RUB" and "TJS", reading and writing
 * both through one nullable Double adapter. fromJson records which keys it saw in a bit mask. If
 * any key is missing, it builds the object through Kotlin's synthetic default-arguments
 * constructor, so the class's own defaults fill the gaps. That constructor is looked up once and
 * then cached in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RateholdXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RateholdX>() {
    /**
     * selectName returns this list's position for a key (RUB 0, TJS 1) and -1 for any other key,
     * which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS")
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "rUB")

    @Volatile
    private var constructorRef: Constructor<RateholdX>? = null

    /**
     * 31 is the exact length of "GeneratedJsonAdapter(RateholdX)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RateholdX").append(')')
    }

    override fun fromJson(reader: JsonReader): RateholdX {
        var rUB: Double? = null
        var tJS: Double? = null
        // All bits start set, and each key read clears its own bit even when its value is null, so
        // a JSON null is kept rather than replaced by a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rUB = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tJS = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present; with only RUB
        // present mask0 is -2, bit 1 stays set, and the constructor takes tJS from its default.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return RateholdX(
                rUB = rUB,
                tJS = tJS
            )
        } else {
            val localConstructor: Constructor<RateholdX> = constructorRef
                ?: RateholdX::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            return localConstructor.newInstance(
                rUB,
                tJS,
                mask0,
                null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: RateholdX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RUB")
        doubleAdapter.toJson(writer, value_.rUB)

        writer.name("TJS")
        doubleAdapter.toJson(writer, value_.tJS)

        writer.endObject()
    }
}
