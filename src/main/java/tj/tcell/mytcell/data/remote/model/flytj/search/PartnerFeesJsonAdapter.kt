/*
 * Converts PartnerFees to and from a JSON object with the keys RUB, TJS and USD, all three read
 * and written through one nullable Int adapter taken from the Moshi instance. fromJson walks the
 * object's keys, keeps each matched value and clears that key's bit in a mask. When all three keys
 * appeared it calls the primary constructor; otherwise it hands the mask to the reflective
 * defaults constructor, which it looks up once and caches. toJson writes the three keys in a fixed
 * order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PartnerFeesJsonAdapter(moshi: Moshi) : JsonAdapter<PartnerFees>() {
    /**
     * Index order here (RUB=0, TJS=1, USD=2) must match the when branches in fromJson and the bit
     * each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "rUB")

    @Volatile
    private var constructorRef: Constructor<PartnerFees>? = null

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(PartnerFees)") }

    override fun fromJson(reader: JsonReader): PartnerFees {
        reader.beginObject()
        var rUB: Int? = null
        var tjs: Int? = null
        var usd: Int? = null
        // Starts with every bit set, and each key read clears its own bit, so a bit still set
        // means that parameter takes its constructor default.
        var mask: Int = -1
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, so unknown keys and their values are
            // skipped. A repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    rUB = this.nullableIntAdapter.fromJson(reader)
                    mask = (mask and -2)
                }

                1 -> {
                    tjs = this.nullableIntAdapter.fromJson(reader)
                    mask = (mask and -3)
                }

                2 -> {
                    usd = this.nullableIntAdapter.fromJson(reader)
                    mask = (mask and -5)
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared. Example: {"RUB":5,"USD":null} moves the mask
        // from -1 to -2 to -6, leaving bit 1 set, so tJS gets its default while uSD stays null.
        if (mask == -8) {
            return PartnerFees(
                rUB = rUB,
                tJS = tjs,
                uSD = usd
            )
        } else {
            // Not every property was present: go through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: PartnerFees::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The first call that needs the constructor stores it here for reuse; @Volatile
                // makes the stored reference visible to other threads.
                this.constructorRef = it
            }
            val instance = localConstructor.newInstance(rUB, tjs, usd, mask, null as DefaultConstructorMarker?)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: PartnerFees?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("RUB")
            // A null property still goes to the value adapter; whether its key is written depends
            // on the writer's serializeNulls setting.
            this.nullableIntAdapter.toJson(writer, value.rUB)
            writer.name("TJS")
            this.nullableIntAdapter.toJson(writer, value.tJS)
            writer.name("USD")
            this.nullableIntAdapter.toJson(writer, value.uSD)
            writer.endObject()
        }
    }
}
