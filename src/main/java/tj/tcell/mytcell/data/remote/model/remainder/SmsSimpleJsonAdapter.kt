/*
 * Reads and writes SmsSimple as JSON with Moshi. fromJson matches each key against the options
 * table, and the index it gets picks both the when branch and the bit cleared in mask0, so the
 * three must change together. If every key was present, it calls the primary constructor.
 * Otherwise it looks up the defaults constructor once, keeps it in constructorRef and passes mask0
 * so that missing properties get their declared defaults.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SmsSimpleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmsSimple>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "fee_date_txt",
        "id",
        "ratio",
        "remainders",
        "serv_name",
        "serv_type",
        "sstat_id",
        "total_prov",
        "traffic_txt"
    )

    /**
     * Shared by the three text properties feeDateTxt, servName and trafficTxt.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "feeDateTxt")

    /**
     * Shared by all six numeric properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Caches the reflective constructor lookup across calls; volatile makes a value stored by one
     * thread visible to others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SmsSimple>? = null

    override fun toJson(writer: JsonWriter, value: SmsSimple?) {
        // A null top-level value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All nine keys are written every time, in the same order as options, whatever each
        // property holds.
        writer.beginObject()
        writer.name("fee_date_txt")
        stringAdapter.toJson(writer, value.feeDateTxt)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("ratio")
        nullableIntAdapter.toJson(writer, value.ratio)

        writer.name("remainders")
        nullableIntAdapter.toJson(writer, value.remainders)

        writer.name("serv_name")
        stringAdapter.toJson(writer, value.servName)

        writer.name("serv_type")
        nullableIntAdapter.toJson(writer, value.servType)

        writer.name("sstat_id")
        nullableIntAdapter.toJson(writer, value.sstatId)

        writer.name("total_prov")
        nullableIntAdapter.toJson(writer, value.totalProv)

        writer.name("traffic_txt")
        stringAdapter.toJson(writer, value.trafficTxt)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SmsSimple {
        reader.beginObject()

        // These locals start as null, not as the declared defaults; defaults are applied only
        // through the mask path below.
        var feeDateTxt: String? = null
        var id: Int? = null
        var ratio: Int? = null
        var remainders: Int? = null
        var servName: String? = null
        var servType: Int? = null
        var sstatId: Int? = null
        var totalProv: Int? = null
        var trafficTxt: String? = null

        // Each bit still set marks a property absent from the JSON, which then takes its default value
        var mask0 = -1

        // Keys may come in any order and repeat; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value both, so the reader moves on to the
                    // next pair.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    feeDateTxt = stringAdapter.fromJson(reader)
                    // The bit is cleared whatever value was read, so a key that is present always
                    // wins over the default.
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    ratio = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    remainders = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    servName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    servType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    sstatId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    totalProv = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    trafficTxt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }

        // Fails if the object is not properly closed.
        reader.endObject()

        // All nine properties were present
        if (mask0 == -512) {
            // Starting from -1, clearing the low nine bits (0x1FF) leaves -512, so every key was
            // seen and no defaults are needed.
            return SmsSimple(
                feeDateTxt = feeDateTxt,
                id = id,
                ratio = ratio,
                remainders = remainders,
                servName = servName,
                servType = servType,
                sstatId = sstatId,
                totalProv = totalProv,
                trafficTxt = trafficTxt
            )
        }

        // Otherwise use the synthetic defaults constructor, which takes the mask and a marker argument
        val constructor = constructorRef ?: SmsSimple::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            // Only stored after a successful lookup.
            constructorRef = it
        }

        // The mask tells the constructor which arguments to replace; for example, if only ratio is
        // missing, mask0 is -512 or 0x4 = -508, and ratio becomes 0 while the other eight keep the
        // values read.
        return constructor.newInstance(
            feeDateTxt,
            id,
            ratio,
            remainders,
            servName,
            servType,
            sstatId,
            totalProv,
            trafficTxt,
            mask0,
            null
        )
    }

    /**
     * The initial capacity of 31 equals the length of the resulting text,
     * GeneratedJsonAdapter(SmsSimple).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("SmsSimple")
        append(')')
    }
}
