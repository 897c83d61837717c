/*
 * Converts ConvertVol objects to and from JSON objects with six numeric keys, one for each pairing
 * of mb, min and sms. toJson writes every field under its snake_case key in a fixed order through
 * one shared Double adapter. fromJson reads the keys in any order and skips unknown ones. It
 * records which keys it saw by clearing bits in an int mask. If all six were seen it calls the
 * plain constructor; otherwise it calls, through reflection, the constructor that also takes the
 * mask, so that unseen parameters get their defaults. That reflective constructor is looked up
 * once and cached in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ConvertVolJsonAdapter(moshi: Moshi) : JsonAdapter<ConvertVol>() {

    /**
     * The index of each name here is what selectName returns, so it must match the when branches
     * and the bit each branch clears (index n clears bit 1 shl n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mb_to_min",
        "mb_to_sms",
        "min_to_mb",
        "min_to_sms",
        "sms_to_mb",
        "sms_to_min"
    )

    /**
     * One boxed-Double adapter serves all six fields, since every field has the type Double?.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "mbToMin"
    )

    /**
     * The constructor is cached on first use; concurrent first calls may each look it up, but each
     * stores the same constructor, so the race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConvertVol>? = null

    override fun toJson(writer: JsonWriter, value: ConvertVol?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("mb_to_min")
        doubleAdapter.toJson(writer, value.mbToMin)

        writer.name("mb_to_sms")
        doubleAdapter.toJson(writer, value.mbToSms)

        writer.name("min_to_mb")
        doubleAdapter.toJson(writer, value.minToMb)

        writer.name("min_to_sms")
        doubleAdapter.toJson(writer, value.minToSms)

        writer.name("sms_to_mb")
        doubleAdapter.toJson(writer, value.smsToMb)

        writer.name("sms_to_min")
        doubleAdapter.toJson(writer, value.smsToMin)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ConvertVol {
        reader.beginObject()

        var mbToMin: Double? = null
        var mbToSms: Double? = null
        var minToMb: Double? = null
        var minToSms: Double? = null
        var smsToMb: Double? = null
        var smsToMin: Double? = null

        // All bits start set, meaning every parameter would use its default; reading a key clears
        // its bit even when its JSON value is null, so an explicit null replaces the default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mbToMin = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    mbToSms = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    minToMb = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    minToSms = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    smsToMb = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    smsToMin = doubleAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                -1 -> {
                    // When selectName finds no match it does not consume the name, so both the
                    // name and its value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -64 is -1 with the low six bits cleared, so all six keys were present; after reading
        // only mb_to_min the mask would be -2, and the default path below would run.
        if (mask == -64) {
            return ConvertVol(
                mbToMin,
                mbToSms,
                minToMb,
                minToSms,
                smsToMb,
                smsToMin
            )
        }

        // This is Kotlin's default-arguments constructor: the int is the mask, where a set bit
        // means that parameter takes its default, and the marker argument is passed as null.
        val ref = constructorRef ?: ConvertVol::class.java.getDeclaredConstructor(
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { constructorRef = it }

        return ref.newInstance(
            mbToMin,
            mbToSms,
            minToMb,
            minToSms,
            smsToMb,
            smsToMin,
            mask,
            null
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConvertVol)"
}
