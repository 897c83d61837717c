/*
 * Reads and writes ConvetVal as a JSON object with six nullable Double keys, using one shared
 * doubleAdapter for every value. fromJson tracks the keys it meets in a bit mask. With all six
 * present it calls the constructor directly; otherwise it calls a reflected default-argument
 * constructor, cached in constructorRef, so absent keys take ConvetVal's 0.0 defaults. toJson
 * emits the six keys in options order.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvetValJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConvetVal>() {

    /**
     * The indices returned by selectName follow this order and drive the when branches in
     * fromJson, so the two must change together.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "mbToMin", "mbToSms", "minToMb", "minToSms", "smsToMb", "smsToMin"
    )

    val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "mbToMin"
    )

    /**
     * Null until the first object missing a key is read; later reads reuse the stored constructor.
     */
    @Volatile
    var constructorRef: Constructor<ConvetVal>? = null

    /**
     * 31 is exactly the length of the appended text.
     */
    override fun toString(): String =
        buildString(31) { append("GeneratedJsonAdapter(ConvetVal)") }

    override fun fromJson(reader: JsonReader): ConvetVal {
        reader.beginObject()

        var mbToMin: Double? = null
        var mbToSms: Double? = null
        var minToMb: Double? = null
        var minToSms: Double? = null
        var smsToMb: Double? = null
        var smsToMin: Double? = null
        // Bit n is cleared whenever key n is read, whether or not its value is null, so
        // {"mbToMin": null} yields null rather than the 0.0 default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mbToMin = doubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    mbToSms = doubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    minToMb = doubleAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    minToSms = doubleAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    smsToMb = doubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    smsToMin = doubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }

        reader.endObject()

        // Only the presence of all six keys clears the low six bits of -1, giving -64. For
        // {"mbToSms": 1.5, "extra": 2} the mask is -3, so the else branch builds ConvetVal(0.0,
        // 1.5, 0.0, 0.0, 0.0, 0.0).
        return if (mask == -64) {
            ConvetVal(
                mbToMin = mbToMin,
                mbToSms = mbToSms,
                minToMb = minToMb,
                minToSms = minToSms,
                smsToMb = smsToMb,
                smsToMin = smsToMin
            )
        } else {
            val localConstructor = constructorRef ?: run {
                val ctor = ConvetVal::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,   // mbToMin
                    Double::class.javaObjectType,   // mbToSms
                    Double::class.javaObjectType,   // minToMb
                    Double::class.javaObjectType,   // minToSms
                    Double::class.javaObjectType,   // smsToMb
                    Double::class.javaObjectType,   // smsToMin
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                ctor
            }

            // The set bits in mask select the defaults, and the last argument fills the marker
            // parameter with null.
            localConstructor.newInstance(
                mbToMin, mbToSms, minToMb, minToSms, smsToMb, smsToMin, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvetVal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("mbToMin")
        doubleAdapter.toJson(writer, value_.mbToMin)

        writer.name("mbToSms")
        doubleAdapter.toJson(writer, value_.mbToSms)

        writer.name("minToMb")
        doubleAdapter.toJson(writer, value_.minToMb)

        writer.name("minToSms")
        doubleAdapter.toJson(writer, value_.minToSms)

        writer.name("smsToMb")
        doubleAdapter.toJson(writer, value_.smsToMb)

        writer.name("smsToMin")
        doubleAdapter.toJson(writer, value_.smsToMin)

        writer.endObject()
    }
}
