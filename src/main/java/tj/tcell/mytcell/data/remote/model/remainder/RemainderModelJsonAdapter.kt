/*
 * Converts RemainderModel to and from JSON through Moshi. It hands the nested gprs, minutes and
 * sms objects to their own adapters, which it obtains from the Moshi instance. fromJson tracks in
 * a mask only the two fields that have defaults, errCode and responseId, and then picks between
 * the primary constructor and a cached synthetic default constructor. The three required sections
 * are checked twice: an explicit JSON null fails while the value is read, and a missing key fails
 * when the object is built.
 */
package tj.tcell.mytcell.data.remote.model.remainder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemainderModelJsonAdapter(moshi: Moshi) : JsonAdapter<RemainderModel>() {
    /**
     * The position of each name in this list must match the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg", "gprs",
            "minutes", "response_id", "sms")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "errCode")

    /**
     * Because errMsg is typed Any?, its value is read into whatever Moshi's generic object form
     * yields, such as a string, number, map, list or null.
     */
    private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
            emptySet(), "errMsg")

    /**
     * Gprs, Minutes and Sms are requested as non-null types, so the branches that read them treat
     * a null result as an error.
     */
    private val gprsAdapter: JsonAdapter<Gprs> = moshi.adapter(Gprs::class.java,
            emptySet(), "gprs")

    private val minutesAdapter: JsonAdapter<Minutes> = moshi.adapter(Minutes::class.java,
            emptySet(), "minutes")

    private val smsAdapter: JsonAdapter<Sms> = moshi.adapter(Sms::class.java,
            emptySet(), "sms")

    @Volatile
    private var constructorRef: Constructor<RemainderModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RemainderModel)"

    override fun fromJson(reader: JsonReader): RemainderModel {
        var errCode: Int? = null
        var errMsg: Any? = null
        var gprs: Gprs? = null
        var minutes: Minutes? = null
        var responseId: Int? = null
        var sms: Sms? = null
        // Only bit 0 (errCode) and bit 4 (responseId) are ever cleared, because these are the only
        // parameters with defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errCode = intAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // errMsg has no default and no mask bit; if its key is absent, the value
                    // passed on stays null.
                    errMsg = anyAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit null throws here. An absent key is caught later by
                    // missingProperty when the object is built.
                    gprs = gprsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gprs",
                            "gprs", reader)
                }
                3 -> {
                    minutes = minutesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutes",
                            "minutes", reader)
                }
                4 -> {
                    responseId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    sms = smsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms", "sms",
                            reader)
                }
            }
        }
        reader.endObject()
        // 0xffffffee is -1 with bits 0 and 4 cleared, which means both err_code and response_id
        // were present.
        if (mask0 == 0xffffffee.toInt()) {
            return RemainderModel(
                    errCode = errCode,
                    errMsg = errMsg,
                    gprs = gprs ?: throw Util.missingProperty("gprs", "gprs", reader),
                    minutes = minutes ?: throw Util.missingProperty("minutes", "minutes", reader),
                    responseId = responseId,
                    sms = sms ?: throw Util.missingProperty("sms", "sms", reader)
            )
        } else {
            // For example, when only err_code is absent, the mask is 0xffffffef. Bit 0 is still
            // set, so errCode takes its default of 0.
            val localConstructor = constructorRef ?:
            RemainderModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Any::class.java, Gprs::class.java, Minutes::class.java,
                    Int::class.javaObjectType, Sms::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    errCode,
                    errMsg,
                    gprs ?: throw Util.missingProperty("gprs", "gprs", reader),
                    minutes ?: throw Util.missingProperty("minutes", "minutes", reader),
                    responseId,
                    sms ?: throw Util.missingProperty("sms", "sms", reader),
                    mask0,
                    null
            )
        }
    }

    /**
     * The nested objects are written through their own adapters, and a null top-level value is
     * rejected.
     */
    override fun toJson(writer: JsonWriter, value: RemainderModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("err_code")
        intAdapter.toJson(writer, value.errCode)

        writer.name("err_msg")
        anyAdapter.toJson(writer, value.errMsg)

        writer.name("gprs")
        gprsAdapter.toJson(writer, value.gprs)

        writer.name("minutes")
        minutesAdapter.toJson(writer, value.minutes)

        writer.name("response_id")
        intAdapter.toJson(writer, value.responseId)

        writer.name("sms")
        smsAdapter.toJson(writer, value.sms)

        writer.endObject()
    }
}
