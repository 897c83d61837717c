/*
 * Converts TotalPrice to and from a JSON object with keys "RUB", "TJS" and "USD", all read and
 * written through one boxed Double adapter. A bit mask built during reading separates absent keys
 * from keys present with null. Absent keys get the 0.0 default through the synthetic constructor,
 * while keys present with null stay null. Writing emits every key in the fixed order RUB, TJS,
 * USD.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TotalPriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TotalPrice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

    /**
     * One adapter serves all three keys because they share the Double? type.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "rUB")

    @Volatile
    private var constructor: Constructor<TotalPrice>? = null

    override fun fromJson(reader: JsonReader): TotalPrice {
        var rub: Double? = null
        var tjs: Double? = null
        var usd: Double? = null
        // Bit 0 is RUB, bit 1 is TJS and bit 2 is USD.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rub = doubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    tjs = doubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    usd = doubleAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"TJS": 120.5} the mask ends at -1 & ~2 = -3; bits 0 and 2 stay set, so the object
        // is built with rUB = 0.0, tJS = 120.5 and uSD = 0.0.
        return if (mask == -8) {
            TotalPrice(
                rUB = rub,
                tJS = tjs,
                uSD = usd
            )
        } else {
            val localConstructor: Constructor<TotalPrice> = this.constructor ?: TotalPrice::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it
            }
            localConstructor.newInstance(
                rub,
                tjs,
                usd,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TotalPrice?) {
        // A null TotalPrice throws here; wrap the adapter with nullSafe() to allow one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RUB")
        doubleAdapter.toJson(writer, value.rUB)
        writer.name("TJS")
        doubleAdapter.toJson(writer, value.tJS)
        writer.name("USD")
        doubleAdapter.toJson(writer, value.uSD)
        writer.endObject()
    }

    /**
     * Capacity 32 equals the length of "GeneratedJsonAdapter(TotalPrice)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TotalPrice").append(')')
                }
}
