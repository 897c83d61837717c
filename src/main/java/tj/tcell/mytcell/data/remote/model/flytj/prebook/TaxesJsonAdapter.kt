/*
 * Converts Taxes to and from a JSON object keyed "RUB", "TJS" and "USD", using a separate Moshi
 * adapter for each key; the USD type comes from the search package. fromJson clears one mask bit
 * for each key it finds. It then calls the plain constructor, or, when any key is missing, the
 * cached synthetic constructor that fills the gaps with RUB(), TJS() or USD(). toJson writes all
 * three keys in that order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import tj.tcell.mytcell.data.remote.model.flytj.search.USD
import java.lang.reflect.Constructor

class TaxesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Taxes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

    private val rubAdapter: JsonAdapter<RUB?> = moshi.adapter(RUB::class.java, emptySet(),
        "rUB")

    private val tjsAdapter: JsonAdapter<TJS?> = moshi.adapter(TJS::class.java, emptySet(),
        "tJS")

    private val usdAdapter: JsonAdapter<USD?> = moshi.adapter(USD::class.java, emptySet(),
        "uSD")

    @Volatile
    private var constructor: Constructor<Taxes>? = null

    override fun fromJson(reader: JsonReader): Taxes {
        var rub: RUB? = null
        var tjs: TJS? = null
        var usd: USD? = null
        // Bit 0 is RUB, bit 1 is TJS and bit 2 is USD; a duplicate key overwrites the earlier
        // value and leaves its bit cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rub = rubAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    tjs = tjsAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    usd = usdAdapter.fromJson(reader)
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
        // -8 is -1 with bits 0, 1 and 2 cleared. With only "USD" present the mask is -5, so RUB
        // and TJS get their default instances while usd keeps the parsed value.
        return if (mask == -8) {
            Taxes(
                rUB = rub,
                tJS = tjs,
                uSD = usd
            )
        } else {
            // The parameter types must match the constructor in order: the three field types, then
            // the int mask, then the marker.
            val localConstructor: Constructor<Taxes> = this.constructor ?: Taxes::class.java.getDeclaredConstructor(RUB::class.java, TJS::class.java,
                USD::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it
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

    override fun toJson(writer: JsonWriter, value: Taxes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RUB")
        rubAdapter.toJson(writer, value.rUB)
        writer.name("TJS")
        tjsAdapter.toJson(writer, value.tJS)
        writer.name("USD")
        usdAdapter.toJson(writer, value.uSD)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Taxes").append(')')
                }
}
