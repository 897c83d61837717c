/*
 * Maps Limits to and from JSON with the keys mb_limit, min_limit and sms_limit, sharing one
 * nullable Double adapter among them. Writing emits all three keys in order. Reading accepts the
 * keys in any order, skips any others and notes which were seen in a bit mask. A full set goes to
 * the plain constructor, while a partial set goes through a cached reflective constructor that
 * fills the missing limits with 0.0.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LimitsJsonAdapter(moshi: Moshi) : JsonAdapter<Limits>() {

    /**
     * Option indexes 0, 1 and 2 map to the when branches below and to the mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mb_limit",
        "min_limit",
        "sms_limit"
    )

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "mbLimit"
    )

    @Volatile
    private var constructorRef: Constructor<Limits>? = null

    override fun toJson(writer: JsonWriter, value: Limits?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("mb_limit")
        doubleAdapter.toJson(writer, value.mbLimit)

        writer.name("min_limit")
        doubleAdapter.toJson(writer, value.minLimit)

        writer.name("sms_limit")
        doubleAdapter.toJson(writer, value.smsLimit)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Limits {
        reader.beginObject()

        var mbLimit: Double? = null
        var minLimit: Double? = null
        var smsLimit: Double? = null

        // A JSON null for a key still clears its bit, so that limit becomes null rather than 0.0.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mbLimit = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    minLimit = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    smsLimit = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // This branch runs only when all three bits are cleared; with min_limit missing, for
        // example, the mask is -1 and ~1 and ~4 = -6, and the reflective path runs instead.
        if (mask == -8) { // 0xFFFFFFF8
            return Limits(
                mbLimit = mbLimit,
                minLimit = minLimit,
                smsLimit = smsLimit
            )
        }

        // The constructor is cached after the first partial object; the volatile field lets other
        // threads see the stored constructor.
        val ref = constructorRef ?: Limits::class.java.getDeclaredConstructor(
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { constructorRef = it }

        return ref.newInstance(
            mbLimit,
            minLimit,
            smsLimit,
            mask,
            null
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(Limits)"
}
