/*
 * Converts Ratehold to and from a JSON object with the keys RUB, TJS and USD, sharing one nullable
 * Double adapter from Moshi for all three values. fromJson collects the values and marks each key
 * it sees by clearing a bit in a mask. When all three keys are present it calls the primary
 * constructor. Otherwise it uses the cached defaults constructor, which fills each absent amount
 * with 0.0. toJson writes the three keys in the same fixed order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RateholdJsonAdapter(moshi: Moshi) : JsonAdapter<Ratehold>() {
    /**
     * Indexes 0, 1 and 2 (RUB, TJS, USD) tie each name to its when branch and to mask bits 0, 1
     * and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "rUB")

    @Volatile
    private var constructorRef: Constructor<Ratehold>? = null

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(Ratehold)") }

    override fun fromJson(reader: JsonReader): Ratehold {
        reader.beginObject()
        var rUB: Double? = null
        var tjs: Double? = null
        var usd: Double? = null
        // Every bit starts set; clearing bit i records that key i was read, and any bit still set
        // makes that parameter default to 0.0.
        var mask: Int = -1
        while (reader.hasNext()) {
            // A -1 from selectName marks an unknown key, which is skipped with its value; a
            // duplicate key overwrites the earlier value.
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
        // -8 is -1 with the low three bits cleared. Example: {"RUB":1.0,"TJS":2.0} leaves -4, so
        // uSD becomes 0.0 through the defaults constructor.
        if (mask == -8) {
            return Ratehold(
                rUB = rUB,
                tJS = tjs,
                uSD = usd
            )
        } else {
            // Not every property was present: go through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: Ratehold::class.java.getDeclaredConstructor(
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Set by the first call that needs it and reused later; @Volatile makes the cached
                // constructor visible to other threads.
                this.constructorRef = it
            }
            // The arguments follow the constructor's order: the three amounts, then the mask that
            // picks defaults, then null for the marker parameter.
            val instance = localConstructor.newInstance(rUB, tjs, usd, mask, null as DefaultConstructorMarker?)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: Ratehold?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("RUB")
            // Null amounts still go to the Double adapter; whether their keys are written depends
            // on the writer's serializeNulls setting.
            this.nullableDoubleAdapter.toJson(writer, value.rUB)
            writer.name("TJS")
            this.nullableDoubleAdapter.toJson(writer, value.tJS)
            writer.name("USD")
            this.nullableDoubleAdapter.toJson(writer, value.uSD)
            writer.endObject()
        }
    }
}
