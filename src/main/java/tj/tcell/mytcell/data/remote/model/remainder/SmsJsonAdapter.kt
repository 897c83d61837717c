/*
 * Converts Sms to and from JSON through Moshi, holding a required list of SmsSimple and an
 * optional list of SmsUnlim. fromJson skips unknown keys and records in a mask bit only whether
 * sms_unlim appeared. When that key was present it uses the primary constructor; when it was
 * absent it uses a cached synthetic constructor so that smsUnlim takes its default. sms_simple
 * must be present and non-null.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmsJsonAdapter(moshi: Moshi) : JsonAdapter<Sms>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sms_simple",
            "sms_unlim")

    /**
     * The result type of this list adapter is non-null, so a JSON null for sms_simple is rejected
     * by the branch that reads it.
     */
    private val smsSimpleAdapse: JsonAdapter<List<SmsSimple>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, SmsSimple::class.java), emptySet(), "smsSimple")

    /**
     * The nullable result type lets a JSON null for sms_unlim pass through unchanged.
     */
    private val smsUnlimAdapter: JsonAdapter<List<SmsUnlim>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, SmsUnlim::class.java), emptySet(), "smsUnlim")

    @Volatile
    private var constructorRef: Constructor<Sms>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Sms)"

    override fun fromJson(reader: JsonReader): Sms {
        var smsSimple: List<SmsSimple>? = null
        var smsUnlim: List<SmsUnlim>? = null
        // Only bit 1, for sms_unlim, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails immediately, and a missing key is reported later by
                    // missingProperty.
                    smsSimple = smsSimpleAdapse.fromJson(reader) ?: throw Util.unexpectedNull("smsSimple", "sms_simple",
                            reader)
                }
                1 -> {
                    smsUnlim = smsUnlimAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared, meaning sms_unlim was present.
        if (mask0 == 0xfffffffd.toInt()) {
            return Sms(
                    smsSimple = smsSimple ?: throw Util.missingProperty("smsSimple", "sms_simple",
                            reader),
                    smsUnlim = smsUnlim
            )
        } else {
            // This path is reached when sms_unlim was absent. With bit 1 still set, the
            // constructor applies the default value for smsUnlim.
            val localConstructor = constructorRef ?: Sms::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                    smsSimple ?: throw Util.missingProperty("smsSimple", "sms_simple", reader),
                    smsUnlim,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Sms?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sms_simple")
        smsSimpleAdapse.toJson(writer, value.smsSimple)

        writer.name("sms_unlim")
        smsUnlimAdapter.toJson(writer, value.smsUnlim)

        writer.endObject()
    }
}
