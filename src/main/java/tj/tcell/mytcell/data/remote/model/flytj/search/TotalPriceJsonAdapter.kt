/*
 * Converts TotalPrice to and from a JSON object with RUB, TJS and USD number keys, sharing one
 * nullable Double adapter for all three. fromJson records which keys appeared in a bit mask. It
 * then calls the constructor directly, or, when any key was missing, a cached reflective
 * constructor that receives the mask so the 0.0 defaults of TotalPrice apply. Keys other than
 * these three are skipped.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TotalPriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TotalPrice>() {

    val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")
    /**
     * The "rUB" label only names this lookup; the same adapter reads and writes all three fields.
     */
    val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "rUB",
    )

    @Volatile
    var constructorCache: Constructor<TotalPrice>? = null

    override fun fromJson(reader: JsonReader): TotalPrice {
        var rUB: Double? = null
        var tJS: Double? = null
        var uSD: Double? = null
        // Example: {"TJS": 12.5} clears only bit 2, leaving i = -3, so RUB and USD come out as
        // 0.0. {"TJS": null} differs, because the bit is cleared and null is kept.
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rUB = doubleAdapter.fromJson(reader)
                    i = i and 1.inv()
                }
                1 -> {
                    tJS = doubleAdapter.fromJson(reader)
                    i = i and 2.inv()
                }
                2 -> {
                    uSD = doubleAdapter.fromJson(reader)
                    i = i and 4.inv()
                }
            }
        }
        reader.endObject()
        return if (i == -8) {
            TotalPrice(
                rUB = rUB,
                tJS = tJS,
                uSD = uSD,
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in defaults for the set mask bits
            val localConstructor = constructorCache ?: TotalPrice::class.java
                .getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorCache = it }
            localConstructor.newInstance(
                rUB,
                tJS,
                uSD,
                i,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TotalPrice?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All three keys are written on every call, in the same order as the options list.
        writer.beginObject()
        writer.name("RUB")
        doubleAdapter.toJson(writer, value.rUB)
        writer.name("TJS")
        doubleAdapter.toJson(writer, value.tJS)
        writer.name("USD")
        doubleAdapter.toJson(writer, value.uSD)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(32) { append("GeneratedJsonAdapter(TotalPrice)") }
}
