/*
 * Reads and writes a TotalPrice as a JSON object with the single key TJS, whose value goes through
 * Moshi's boxed Double adapter. fromJson clears bit 0 of a mask when TJS is seen. If TJS was seen,
 * it calls the normal constructor. Otherwise it finds the default-argument constructor by
 * reflection and passes it the mask, so TotalPrice supplies its own default. toJson always writes
 * the TJS name and hands the value to the same adapter.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing.buy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TotalPriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TotalPrice>() {

    /**
     * Index 0 of this list is both the branch number that selectName returns below and the mask
     * bit that the branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("TJS")

    private val tJSAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "tJS")

    @Volatile
    private var constructorCache: Constructor<TotalPrice>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter"+"("+"TotalPrice"+")"

    override fun fromJson(reader: JsonReader): TotalPrice {
        reader.beginObject()
        var tJS: Double? = null
        // A set bit marks a property absent from the JSON; its default is applied by the synthetic constructor.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    tJS = tJSAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, so TJS appeared; a missing TJS leaves the mask at -1
        // and takes the reflective path.
        return if (mask == -2) {
            TotalPrice(
                tJS = tJS
            )
        } else {
            val constructorCache = this.constructorCache ?: TotalPrice::class.java.getDeclaredConstructor(
                Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorCache = it
            }
            constructorCache.newInstance(
                tJS, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TotalPrice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("TJS")
        tJSAdapter.toJson(writer, value.tJS)
        writer.endObject()
    }
}
