/*
 * Converts Minutes to and from a JSON object with two list keys, delegating each list to an
 * adapter for its element type. minutes_simple is required: an explicit null fails at once, and an
 * absent key fails after the object ends. minutes_unlim is tracked in bit 1 of mask0, and when it
 * is absent a cached reflected constructor supplies its empty-list default.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MinutesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Minutes>() {

    /**
     * Only index 1 has a mask bit, because only minutes_unlim has a default.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minutes_simple", "minutes_unlim")

    private val listOfMinutesSimpleAdapter: JsonAdapter<List<MinutesSimple>> =
        moshi.adapter<List<MinutesSimple>>(
            Types.newParameterizedType(
                List::class.java, MinutesSimple::class.java,
            ),
            emptySet(), "minutesSimple",
        )

    private val listOfMinutesUnlimAdapter: JsonAdapter<List<MinutesUnlim>?> =
        moshi.adapter<List<MinutesUnlim>?>(
            Types.newParameterizedType(
                List::class.java, MinutesUnlim::class.java,
            ),
            emptySet(), "minutesUnlim",
        )

    @Volatile
    private var constructorRef: Constructor<Minutes>? = null

    override fun fromJson(reader: JsonReader): Minutes {
        var minutesSimple: List<MinutesSimple>? = null
        var minutesUnlim: List<MinutesUnlim>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    minutesSimple = listOfMinutesSimpleAdapter.fromJson(reader)
                    // A present but null minutes_simple fails here because the property is
                    // non-null; no bit is cleared since it has no default.
                    if (minutesSimple == null) {
                        throw Util.unexpectedNull("minutesSimple", "minutes_simple", reader)
                    }
                }

                1 -> {
                    // An explicit null is kept as null; only an absent key yields the empty list.
                    minutesUnlim = listOfMinutesUnlimAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit in mask0 marks "minutes_unlim" as read; otherwise the constructor default is used.
        if (mask0 == 0xfffffffd.toInt()) {
            // A missing minutes_simple is reported only here, after the whole object has been
            // consumed.
            @Suppress("UNCHECKED_CAST")
            return Minutes(
                minutesSimple = minutesSimple ?: throw Util.missingProperty("minutesSimple", "minutes_simple", reader),
                minutesUnlim = minutesUnlim,
            )
        } else {
            // Reached when minutes_unlim is absent, leaving mask0 at -1, so the constructor gives
            // minutesUnlim its emptyList() default; a missing minutes_simple still fails before
            // the call.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<Minutes> = this.constructorRef ?: Minutes::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                minutesSimple ?: throw Util.missingProperty("minutesSimple", "minutes_simple", reader),
                minutesUnlim,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Minutes?) {
        // Both keys are always written, minutes_unlim even when it is null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("minutes_simple")
        listOfMinutesSimpleAdapter.toJson(writer, value.minutesSimple)

        writer.name("minutes_unlim")
        listOfMinutesUnlimAdapter.toJson(writer, value.minutesUnlim)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Minutes)"
}
