/*
 * Reads and writes Fees as a JSON object of three currency amounts, all through one nullable
 * Double adapter. While reading, each known key clears its mask bit and unknown keys are skipped.
 * A complete object goes to the primary constructor; an incomplete one goes to the reflected
 * defaults constructor, which gives missing amounts 0.0. Writing emits RUB, TJS and USD every
 * time.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FeesJsonAdapter(moshi: Moshi) : JsonAdapter<Fees>() {
    /**
     * The position of each key is the bit it clears in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rUB")

    @Volatile private var constructorRef: Constructor<Fees>? = null

    override fun fromJson(reader: JsonReader): Fees? {
        reader.beginObject()
        // Each bit still set marks a property missing from the JSON; those take their defaults
        var mask = -1
        var rub: Double? = null; var tjs: Double? = null; var usd: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Present-but-null still counts as present: rub stays null and no default applies.
                0 -> { mask = mask and 1.inv(); rub = doubleAdapter.fromJson(reader) }
                1 -> { mask = mask and 2.inv(); tjs = doubleAdapter.fromJson(reader) }
                2 -> { mask = mask and 4.inv(); usd = doubleAdapter.fromJson(reader) }
            }
        }
        reader.endObject()
        // -8 means all three bits are cleared. With only TJS missing, mask is -6, bit 1 stays set,
        // and tJS gets 0.0.
        return if (mask == -8) {
            Fees(rub, tjs, usd)
        } else {
            // Found once by reflection, then reused via constructorRef; the Int mask and the
            // marker follow the three amounts.
            val ctor = constructorRef ?: Fees::class.java.getDeclaredConstructor(
                Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            ctor.newInstance(rub, tjs, usd, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, v: Fees?) {
        // A null Fees is an error here; callers wrap the adapter with nullSafe to allow it.
        if (v == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("RUB"); doubleAdapter.toJson(writer, v.rUB)
        writer.name("TJS"); doubleAdapter.toJson(writer, v.tJS)
        writer.name("USD"); doubleAdapter.toJson(writer, v.uSD)
        writer.endObject()
    }

    /**
     * Initial capacity 26 equals the returned text's length.
     */
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Fees)") }
}
