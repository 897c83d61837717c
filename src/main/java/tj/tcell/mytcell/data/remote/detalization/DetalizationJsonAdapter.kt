/*
 * Maps the seven keys of a Detalization JSON object onto its properties. The keys may come in any
 * order, and unknown keys are skipped. Three shared inner adapters handle the values: one for
 * strings, one for nullable ints and one for nullable doubles. Each key clears one bit of a mask.
 * If all seven bits are cleared, the primary constructor runs; otherwise a reflected constructor
 * taking that mask is looked up once, cached, and lets the declared defaults fill the missing
 * properties. Writing outputs all seven keys in declaration order.
 */
package tj.tcell.mytcell.data.remote.detalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetalizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Detalization>() {

    /**
     * The indexes run 0 to 6 in this order: desc, durationMin, durationSec, msisdn, price,
     * startTime, type. Index n clears bit n of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("desc", "durationMin",
        "durationSec", "msisdn", "price", "startTime", "type")

    /**
     * This single adapter serves desc, msisdn and startTime. The name passed here does not
     * restrict it to desc.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "desc")

    /**
     * Shared by durationMin, durationSec and type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "durationMin")

    /**
     * Used only for price, which is a Double here.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<Detalization>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("Detalization").append(')')
    }

    override fun fromJson(reader: JsonReader): Detalization {
        var desc: String? = null
        var durationMin: Int? = null
        var durationSec: Int? = null
        var msisdn: String? = null
        var price: Double? = null
        var startTime: String? = null
        var type: Int? = null
        // The mask starts all ones. After the loop, any bit still set marks a key that was missing
        // and whose property needs its default.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    durationMin = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    durationSec = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    msisdn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // Clears bit 4. If price never appears, that bit survives and the default 0.0
                    // applies later.
                    price = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unrecognised keys and their values are discarded, so extra fields from the
                    // server do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all seven keys are read, the low seven bits are cleared and the mask is 0xffffff80.
        // If only price is missing, bit 4 stays set, the mask is 0xffffff90, and the branch is not
        // taken.
        if (mask == 0xffffff80.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Detalization(
                desc = desc,
                durationMin = durationMin,
                durationSec = durationSec,
                msisdn = msisdn,
                price = price,
                startTime = startTime,
                type = type
            )
        }
        // The cached constructor takes the seven properties in declared order, then the int mask,
        // then the marker. Changing the properties without updating this list makes the lookup
        // throw NoSuchMethodException.
        val localConstructor: Constructor<Detalization> = constructorRef ?:
                Detalization::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The final null fills the marker parameter. The mask tells the constructor which of the
        // passed values to replace with defaults.
        return localConstructor.newInstance(
            desc,
            durationMin,
            durationSec,
            msisdn,
            price,
            startTime,
            type,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Detalization?) {
        // Null input throws, so nullable callers need a wrapped adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order no matter what order they were read in. Null
        // properties are handed to the inner adapters as they are.
        writer.beginObject()
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value_.desc)
        writer.name("durationMin")
        nullableIntAdapter.toJson(writer, value_.durationMin)
        writer.name("durationSec")
        nullableIntAdapter.toJson(writer, value_.durationSec)
        writer.name("msisdn")
        nullableStringAdapter.toJson(writer, value_.msisdn)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value_.price)
        writer.name("startTime")
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
