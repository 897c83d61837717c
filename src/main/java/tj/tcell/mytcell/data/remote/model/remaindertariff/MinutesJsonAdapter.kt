/*
 * Reads and writes Minutes JSON while keeping the data class defaults. fromJson records in a
 * bitmask which of the two keys appeared. When both appeared, it calls the normal constructor.
 * Otherwise it calls Kotlin's synthetic defaults constructor through reflection and passes the
 * mask, so the missing lists get their empty defaults. That reflective constructor is looked up
 * once and then cached.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class MinutesJsonAdapter(moshi: Moshi) : JsonAdapter<Minutes>() {
    /**
     * Volatile, so a constructor cached by one thread is seen by the others; a race only repeats
     * the same lookup.
     */
    @Volatile private var constructorRef: Constructor<Minutes>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("minutes_simple", "minutes_unlim")
    private val minutesSimpleAdapter: JsonAdapter<List<MinutesSimple>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MinutesSimple::class.java),
            emptySet(),
            "minutesSimple"
        )
    private val minutesUnlimAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(),
            "minutesUnlim"
        )

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Minutes").append(')')
    }

    override fun fromJson(reader: JsonReader): Minutes {
        var minutesSimple: List<MinutesSimple>? = null
        var minutesUnlim: List<Any>? = null
        // All bits start set. Bit 0 stands for minutes_simple and bit 1 for minutes_unlim, and a
        // cleared bit means that key was read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    minutesSimple = minutesSimpleAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // yields null rather than the empty default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    minutesUnlim = minutesUnlimAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with both low bits cleared, meaning both keys were seen. If only
        // minutes_simple came, the mask is -2, which takes the else branch, and minutesUnlim gets
        // emptyList.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return Minutes(
                minutesSimple = minutesSimple,
                minutesUnlim = minutesUnlim,
            )
        } else {
            var localConstructor: Constructor<Minutes>? = constructorRef
            if (localConstructor == null) {
                // These parameter types match the synthetic constructor: both properties, the int
                // mask and the marker type, for which null is passed.
                localConstructor = Minutes::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                minutesSimple,
                minutesUnlim,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Minutes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Both keys are always named, and the value lists go through their list adapters.
        writer.name("minutes_simple")
        minutesSimpleAdapter.toJson(writer, value.minutesSimple)

        writer.name("minutes_unlim")
        minutesUnlimAdapter.toJson(writer, value.minutesUnlim)

        writer.endObject()
    }
}
