/*
 * Decodes and encodes Sms from a JSON object holding sms_simple and sms_unlim lists. Keys are
 * matched by index and unknown ones are skipped. A two-bit mask tracks which keys appeared and
 * chooses between the plain constructor and a cached default-arguments constructor, as in
 * RemainderUserModelJsonAdapter.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SmsJsonAdapter(moshi: Moshi) : JsonAdapter<Sms>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sms_simple", "sms_unlim")

    /**
     * Built from a parameterized List of SmsSimple, so each element goes through the SmsSimple
     * adapter.
     */
    private val smsSimpleAdapter: JsonAdapter<List<SmsSimple?>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, SmsSimple::class.java), emptySet(), "smsSimple")

    /**
     * Elements use Moshi's adapter for Any, so each item arrives as the generic value that adapter
     * builds from the JSON: a map, list, string, number, boolean or null.
     */
    private val smsUnlimAdapter: JsonAdapter<List<Any?>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, Any::class.java), emptySet(), "smsUnlim")

    @Volatile
    private var constructorRef: Constructor<Sms>? = null

    override fun fromJson(reader: JsonReader): Sms {
        var smsSimple: List<SmsSimple?>? = null
        var smsUnlim: List<Any?>? = null
        // A cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    smsSimple = smsSimpleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    smsUnlim = smsUnlimAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. If only "sms_unlim" appeared, mask is -2 and the
        // synthetic constructor applies Sms's own default for smsSimple.
        if (mask == -4) {
            return Sms(
                smsSimple = smsSimple,
                smsUnlim = smsUnlim)
        }
        // Some properties are missing: use the synthetic constructor so their defaults apply
        val localConstructor: Constructor<Sms> = this.constructorRef ?:
            Sms::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                    this@SmsJsonAdapter.constructorRef = this }
        return localConstructor.newInstance(smsSimple, smsUnlim, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Sms?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sms_simple")
        smsSimpleAdapter.toJson(writer, value_.smsSimple)
        writer.name("sms_unlim")
        smsUnlimAdapter.toJson(writer, value_.smsUnlim)
        writer.endObject()
    }

    /**
     * 25 is the exact result length: 21 for the prefix, 3 for Sms and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Sms").append(')') }
}
