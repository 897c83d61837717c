/*
 * Converts between Taxes and a JSON object with the keys "RUB", "TJS" and "USD", passing each
 * key's value to a nested adapter for that key's type. fromJson records in a bitmask which keys it
 * read. When all three were read, it calls the Taxes constructor directly. Otherwise it
 * reflectively calls the Kotlin constructor that fills each unread parameter with its declared
 * default, and it looks that constructor up once and keeps it in cachedConstructor.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import tj.tcell.mytcell.data.remote.model.flytj.search.USD
import java.lang.reflect.Constructor

class TaxesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Taxes>() {
    /**
     * selectName returns a key's position in this list (0 to 2), or -1 for any other key, so the
     * when branches in fromJson must follow this order.
     */
    private val options: Options = Options.of("RUB", "TJS", "USD")

    private val rUBAdapter: JsonAdapter<RUB?> =
        moshi.adapter(RUB::class.java, emptySet(), "rUB")

    private val tJSAdapter: JsonAdapter<TJS?> =
        moshi.adapter(TJS::class.java, emptySet(), "tJS")

    private val uSDAdapter: JsonAdapter<USD?> =
        moshi.adapter(USD::class.java, emptySet(), "uSD")

    @Volatile
    private var cachedConstructor: Constructor<Taxes>? = null

    override fun fromJson(reader: JsonReader): Taxes {
        reader.beginObject()
        var rUB: RUB? = null
        // All bits start set, and reading a key clears its bit (RUB 1, TJS 2, USD 4); a bit still
        // set means that parameter takes its default. An explicit JSON null still clears the bit,
        // so the result holds null rather than the default, and a repeated key overwrites the
        // earlier value.
        var mask0 = -1
        var tJS: TJS? = null
        var uSD: USD? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rUB = rUBAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tJS = tJSAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    uSD = uSDAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, which means all three keys were read.
        // Example: with only "TJS" present, mask0 is 0xfffffffd, so RUB and USD come from their
        // defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return Taxes(
                rUB = rUB,
                tJS = tJS,
                uSD = uSD,
            )
        } else {
            val localConstructor: Constructor<Taxes>? = cachedConstructor
            val finalConstructor = localConstructor ?: Taxes::class.java.getDeclaredConstructor(
                RUB::class.java,
                TJS::class.java,
                USD::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // The trailing null fills the marker parameter. mask0 is passed whole, and only its
            // low three bits refer to parameters.
            return finalConstructor.newInstance(
                rUB,
                tJS,
                uSD,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Taxes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written every time, in the same order as options, even when a value
        // is null.
        writer.beginObject()
        writer.name("RUB")
        rUBAdapter.toJson(writer, value_.rUB)
        writer.name("TJS")
        tJSAdapter.toJson(writer, value_.tJS)
        writer.name("USD")
        uSDAdapter.toJson(writer, value_.uSD)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Taxes)"
}
