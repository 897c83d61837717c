/*
 * Reads and writes a Taxes object whose keys RUB, TJS and USD each hold a nested object, decoded
 * by the adapter Moshi supplies for RUB, TJS or USD. fromJson walks the object once, storing each
 * known value and clearing one bit of a mask per key seen. The mask then picks between the plain
 * constructor and a cached reflective one that lets Taxes apply its own defaults for missing keys.
 * toJson writes the same three keys back in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaxesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Taxes>() {

    /**
     * selectName returns the position in this list: 0 for RUB, 1 for TJS, 2 for USD, and -1 for
     * any other key, which the when branches below rely on.
     */
    val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")
    val rUBAdapter: JsonAdapter<RUB> = moshi.adapter(
        RUB::class.java,
        emptySet(),
        "rUB",
    )
    val tJSAdapter: JsonAdapter<TJS> = moshi.adapter(
        TJS::class.java,
        emptySet(),
        "tJS",
    )
    val uSDAdapter: JsonAdapter<USD> = moshi.adapter(
        USD::class.java,
        emptySet(),
        "uSD",
    )

    @Volatile
    var constructorCache: Constructor<Taxes>? = null

    override fun fromJson(reader: JsonReader): Taxes {
        var rUB: RUB? = null
        var tJS: TJS? = null
        var uSD: USD? = null
        // Starts with all bits set. All three keys give -1 & ~1 & ~2 & ~4 = -8, while only RUB
        // gives -2, which leaves bits 2 and 4 set so TJS and USD take defaults.
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rUB = rUBAdapter.fromJson(reader)
                    i = i and 1.inv()
                }
                1 -> {
                    tJS = tJSAdapter.fromJson(reader)
                    i = i and 2.inv()
                }
                2 -> {
                    uSD = uSDAdapter.fromJson(reader)
                    i = i and 4.inv()
                }
            }
        }
        reader.endObject()
        // A key present with a JSON null still clears its bit, so null is passed on instead of the
        // default.
        return if (i == -8) {
            Taxes(
                rUB = rUB,
                tJS = tJS,
                uSD = uSD,
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in defaults for the set mask bits
            val localConstructor = constructorCache ?: Taxes::class.java
                .getDeclaredConstructor(
                    RUB::class.java,
                    TJS::class.java,
                    USD::class.java,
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

    override fun toJson(writer: JsonWriter, value: Taxes?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("RUB")
        rUBAdapter.toJson(writer, value.rUB)
        writer.name("TJS")
        tJSAdapter.toJson(writer, value.tJS)
        writer.name("USD")
        uSDAdapter.toJson(writer, value.uSD)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(27) { append("GeneratedJsonAdapter(Taxes)") }
}
