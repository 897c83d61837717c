/*
 * Converts Ratehold to and from JSON, reading the RUB and TJS keys through one shared Double
 * adapter. A bitmask records which keys appeared, so missing ones receive Ratehold's 0.0 default
 * through a synthetic constructor found once by reflection and cached. When both keys appear, the
 * plain constructor is called instead.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RateholdJsonAdapter(moshi: Moshi) : JsonAdapter<Ratehold>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "RUB",
        "TJS"
    )

    /**
     * The boxed Double type lets a JSON null come back as null. The same adapter serves both keys.
     */
    private val doubleAdapter = moshi.adapter<Double>(
        Double::class.javaObjectType, emptySet(), "rUB"
    )

    @Volatile
    private var constructorCache: Constructor<Ratehold>? = null

    override fun fromJson(reader: JsonReader): Ratehold {
        var result0: Double? = null
        var result1: Double? = null
        // Bit 0 tracks RUB and bit 1 tracks TJS. Each starts set and is cleared when its key is
        // read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = doubleAdapter.fromJson(reader)
                    // The object value can explicitly be set to `null`
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    result1 = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 means both RUB and TJS were present, and their values are passed as read, including
        // nulls.
        if (mask0 == -4) {
            return Ratehold(
                result0,
                result1
            )
        } else {
            // For example, {"TJS": 1.5} leaves mask -2 with bit 0 still set, so rUB takes 0.0 and
            // tJS takes 1.5. The parameter types here must track Ratehold's constructor.
            val localConstructor: Constructor<Ratehold> = this.constructorCache
                ?: Ratehold::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            return localConstructor.newInstance(
                result0,
                result1,
                mask0,
                null
            )
        }
    }

    /**
     * Throws for a null Ratehold. Both keys are always written, RUB before TJS.
     */
    override fun toJson(writer: JsonWriter, value_: Ratehold?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("RUB")
        doubleAdapter.toJson(writer, value_.rUB)

        writer.name("TJS")
        doubleAdapter.toJson(writer, value_.tJS)

        writer.endObject()
    }

    /**
     * Capacity 30 is the exact length of the appended text.
     */
    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(Ratehold)") }
    }
}
