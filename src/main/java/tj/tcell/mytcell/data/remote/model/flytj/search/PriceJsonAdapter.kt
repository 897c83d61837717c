/*
 * Converts Price to and from a JSON object with the keys RUB, TJS and USD, using one nullable
 * Double adapter from Moshi for all three. fromJson reads the keys in any order, skips unknown
 * ones and clears one mask bit per key it recognises. A full set of keys goes through the primary
 * constructor. A partial set goes through the cached defaults constructor, where each missing
 * amount becomes 0.0. toJson writes the three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
    /**
     * RUB, TJS and USD get indexes 0, 1 and 2, which must agree with the when branches and mask
     * bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "rUB")

    @Volatile
    private var constructorRef: Constructor<Price>? = null

    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(Price)") }

    override fun fromJson(reader: JsonReader): Price {
        reader.beginObject()
        var rUB: Double? = null
        var tjs: Double? = null
        var usd: Double? = null
        // Every bit starts set; reading a key clears its bit, and any bit left set selects that
        // parameter's 0.0 default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    rUB = this.nullableDoubleAdapter.fromJson(reader)
                    mask = (mask and -2)
                }

                1 -> {
                    tjs = this.nullableDoubleAdapter.fromJson(reader)
                    mask = (mask and -3)
                }

                2 -> {
                    usd = this.nullableDoubleAdapter.fromJson(reader)
                    mask = (mask and -5)
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared. Example: {"TJS":12.5} leaves the mask at -3, so rUB
        // and uSD become 0.0, while an explicit "RUB":null would have kept rUB null.
        if (mask == -8) {
            return Price(
                rUB = rUB,
                tJS = tjs,
                uSD = usd
            )
        } else {
            // Not every property was present: go through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: Price::class.java.getDeclaredConstructor(
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The constructor is looked up only on the first partial object and reused
                // afterwards; @Volatile makes the cached value visible across threads.
                this.constructorRef = it
            }
            // The mask is passed so the constructor can tell which arguments to replace with
            // defaults; the final null fills the marker parameter.
            val instance = localConstructor.newInstance(rUB, tjs, usd, mask, null as DefaultConstructorMarker?)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: Price?) {
        if (value == null) {
            // Writing a null Price directly fails; callers with nullable values need the
            // nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("RUB")
            this.nullableDoubleAdapter.toJson(writer, value.rUB)
            writer.name("TJS")
            this.nullableDoubleAdapter.toJson(writer, value.tJS)
            writer.name("USD")
            this.nullableDoubleAdapter.toJson(writer, value.uSD)
            writer.endObject()
        }
    }
}
