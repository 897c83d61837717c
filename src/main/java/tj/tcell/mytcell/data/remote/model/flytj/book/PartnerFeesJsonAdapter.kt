/*
 * Converts PartnerFees to and from a JSON object with the keys RUB, TJS and USD. The two Double
 * properties share one adapter and USD uses an Int adapter. fromJson clears one mask bit per key
 * found and skips unknown keys. It then builds the object directly when all three keys appeared,
 * or otherwise through a cached defaults constructor found by reflection. toJson writes the keys
 * in the fixed order RUB, TJS, USD.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class PartnerFeesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PartnerFees>() {
    /**
     * selectName maps RUB to 0, TJS to 1 and USD to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RUB", "TJS", "USD")

    /**
     * Handles both RUB and TJS, since both properties are Double?.
     */
    private val rubFeeAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "rUB"
        )

    /**
     * Boxed Int, so it can carry a null read from the JSON.
     */
    private val usdFeeAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "uSD"
        )

    /**
     * Resolved once, then shared by later reads; concurrent first reads may resolve it twice.
     */
    @Volatile
    private var constructorRef: Constructor<PartnerFees>? = null

    override fun fromJson(reader: JsonReader): PartnerFees {
        var rubFee: Double? = null
        var tjsFee: Double? = null
        var usdFee: Int? = null
        // Bits still set mark properties missing from the JSON; those take their defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicated key overwrites its value, and an unrecognized key is skipped whole.
            when (reader.selectName(options)) {
                0 -> {
                    rubFee = rubFeeAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    tjsFee = rubFeeAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    usdFee = usdFeeAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If only USD is present, the mask is 0xFFFFFFFB. Bits 0 and 1 are still set, so RUB and
        // TJS become 0.0.
        return if (mask == 0xFFFFFFF8.toInt()) {
            PartnerFees(rubFee, tjsFee, usdFee)
        } else {
            // The nullable properties appear as boxed Double, Double and Integer. Only the mask is
            // a primitive int, and the marker comes last.
            val ctor = constructorRef ?: PartnerFees::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

            ctor.newInstance(rubFee, tjsFee, usdFee, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PartnerFees?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("RUB")
        rubFeeAdapter.toJson(writer, value.rUB)

        writer.name("TJS")
        rubFeeAdapter.toJson(writer, value.tJS)

        writer.name("USD")
        usdFeeAdapter.toJson(writer, value.uSD)

        writer.endObject()
    }

    /**
     * 33 is the exact length of the returned text.
     */
    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(PartnerFees)").toString()
}
