/*
 * Decodes and encodes RemainderUserModel, whose three properties are handled by the Gprs, Minutes
 * and Sms adapters. While reading, a bitmask records which keys appeared. When all three did, the
 * normal constructor is called. Otherwise a reflectively found Kotlin default-arguments
 * constructor receives the mask, so each absent property takes its declared default. That
 * constructor is looked up once and cached in constructorRef for later calls.
 */
package tj.tcell.mytcell.data.remote.model.remaindertariff

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RemainderUserModelJsonAdapter(moshi: Moshi) : JsonAdapter<RemainderUserModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("gprs", "minutes", "sms")

    private val gprsAdapter: JsonAdapter<Gprs?> =
            moshi.adapter(Gprs::class.java, emptySet(), "gprs")

    private val minutesAdapter: JsonAdapter<Minutes?> =
            moshi.adapter(Minutes::class.java, emptySet(), "minutes")

    private val smsAdapter: JsonAdapter<Sms?> = moshi.adapter(Sms::class.java, emptySet(), "sms")

    /**
     * Volatile so that a constructor stored by one thread is visible to other threads reading this
     * field.
     */
    @Volatile
    private var constructorRef: Constructor<RemainderUserModel>? = null

    override fun fromJson(reader: JsonReader): RemainderUserModel {
        var gprs: Gprs? = null
        var minutes: Minutes? = null
        var sms: Sms? = null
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
                    gprs = gprsAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // stays null rather than being replaced by the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    minutes = minutesAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    sms = smsAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, meaning gprs, minutes and sms all appeared.
        if (mask == -8) {
            return RemainderUserModel(
                    gprs = gprs,
                    minutes = minutes,
                    sms = sms)
        }
        // Some properties are missing: use the synthetic constructor so their defaults apply
        val localConstructor: Constructor<RemainderUserModel> = this.constructorRef ?:
                RemainderUserModel::class.java.getDeclaredConstructor(Gprs::class.java,
                Minutes::class.java, Sms::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                            this@RemainderUserModelJsonAdapter.constructorRef = this }
        // Set bits in mask select defaults: with only "gprs" in the JSON, mask is -2, bits 1 and 2
        // stay set, and minutes and sms become Minutes() and Sms(). The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(gprs, minutes, sms, mask, null)
    }

    override fun toJson(writer: JsonWriter,
            value_: RemainderUserModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gprs")
        gprsAdapter.toJson(writer, value_.gprs)
        writer.name("minutes")
        minutesAdapter.toJson(writer, value_.minutes)
        writer.name("sms")
        smsAdapter.toJson(writer, value_.sms)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("RemainderUserModel").append(')') }
}
