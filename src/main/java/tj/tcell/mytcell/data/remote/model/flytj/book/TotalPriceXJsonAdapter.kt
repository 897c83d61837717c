/*
 * Reads and writes a TotalPriceX as a JSON object with the keys "RUB", "TJS" and "USD", and one
 * shared Double adapter parses and writes all three. fromJson marks each key it reads in a
 * bitmask. When all three were read, it calls the constructor directly; otherwise a reflective
 * call to the default-filling constructor makes each missing amount 0.0.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TotalPriceXJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TotalPriceX>() {
    private val options: Options = Options.of("RUB", "TJS", "USD")

    /**
     * The boxed Double type lets JSON null be held; "rUB" is passed as the field name, though this
     * adapter serves all three fields.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "rUB")

    @Volatile
    private var cachedConstructor: Constructor<TotalPriceX>? = null

    override fun fromJson(reader: JsonReader): TotalPriceX {
        reader.beginObject()
        var rUB: Double? = null
        // Bits 1, 2 and 4 stand for RUB, TJS and USD. Reading a key clears its bit even when the
        // value is JSON null, so a present null stays null, while a missing key becomes 0.0.
        var mask0 = -1
        var tJS: Double? = null
        var uSD: Double? = null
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
                2 -> {
                    uSD = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"RUB": 12.5, "USD": 1.1} leaves mask0 at 0xfffffffa, so this test fails and
        // the reflective path fills tJS with 0.0.
        if (mask0 == 0xfffffff8.toInt()) {
            return TotalPriceX(
                rUB = rUB,
                tJS = tJS,
                uSD = uSD,
            )
        } else {
            val localConstructor: Constructor<TotalPriceX>? = cachedConstructor
            // The parameter types must match the declared constructor exactly: three boxed
            // Doubles, then the int mask, then the marker class; the constructor found is stored
            // for later calls.
            val finalConstructor = localConstructor ?: TotalPriceX::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            return finalConstructor.newInstance(
                rUB,
                tJS,
                uSD,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TotalPriceX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RUB")
        doubleAdapter.toJson(writer, value_.rUB)
        writer.name("TJS")
        doubleAdapter.toJson(writer, value_.tJS)
        writer.name("USD")
        doubleAdapter.toJson(writer, value_.uSD)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TotalPriceX)"
}
