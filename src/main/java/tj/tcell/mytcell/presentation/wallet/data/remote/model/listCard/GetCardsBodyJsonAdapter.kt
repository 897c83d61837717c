/*
 * Converts GetCardsBody to and from JSON through Moshi. fromJson reads keys in any order and
 * records in a bit mask which of the seven properties appeared. When all seven appeared it calls
 * the normal constructor; otherwise it calls Kotlin's default-arguments constructor so absent
 * properties get their declared defaults. That constructor is looked up reflectively once and
 * cached. toJson writes the same seven keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.listCard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetCardsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<GetCardsBody>() {

    /**
     * Key order fixes the indices selectName returns, so it must stay aligned with the when
     * branches and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lang_id", "msisdn", "code", "device_imei", "device_model", "device_id", "customer_id"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "langId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType, emptySet(), "deviceImei")

    /**
     * Filled on the first parse that lacks a key; Volatile lets a constructor stored by one thread
     * be seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<GetCardsBody>? = null

    override fun fromJson(reader: JsonReader): GetCardsBody {
        reader.beginObject()
        // Mask of properties still missing: every bit starts set, and branch i clears bit i (1, 2,
        // 4 up to 0x40) once its key is read.
        var args = -1
        var langId: Int? = null
        var msisdn: Int? = null
        var code: Int? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var deviceId: String? = null
        var customerId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored and still clears the bit, so it replaces the
                    // default rather than triggering it.
                    langId = nullableIntAdapter.fromJson(reader)
                    args = args and 1.inv()
                }

                1 -> {
                    msisdn = nullableIntAdapter.fromJson(reader)
                    args = args and 2.inv()
                }

                2 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    args = args and 4.inv()
                }

                3 -> {
                    deviceImei = nullableStringAdapter.fromJson(reader)
                    args = args and 8.inv()
                }

                4 -> {
                    deviceModel = nullableStringAdapter.fromJson(reader)
                    args = args and 0x10.inv()
                }

                5 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    args = args and 0x20.inv()
                }

                6 -> {
                    customerId = nullableStringAdapter.fromJson(reader)
                    args = args and 0x40.inv()
                }

                -1 -> {
                    // Unknown keys are skipped with their values so the reader moves on to the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -128 is -1 with the low seven bits cleared, meaning every key was read; a body without
        // lang_id leaves bit 0 set, so args is -127 and the else branch runs.
        return if (args == -128) {
            GetCardsBody(
                langId = langId,
                msisdn = msisdn,
                code = code,
                deviceImei = deviceImei,
                deviceModel = deviceModel,
                deviceId = deviceId,
                customerId = customerId
            )
        } else {
            // The synthetic constructor takes the seven properties, then the int mask, then a
            // marker parameter; this signature must match GetCardsBody's properties or the lookup
            // throws.
            val ctor = constructorRef
                ?: GetCardsBody::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,      // Int?
                    Int::class.javaObjectType,      // Int?
                    Int::class.javaObjectType,      // Int?
                    String::class.java,             // String?
                    String::class.java,             // String?
                    String::class.java,             // String?
                    String::class.java,             // String?
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // For each bit still set, the constructor ignores the passed null and applies the
            // declared default, so a missing device_id becomes an empty string.
            ctor.newInstance(
                langId,
                msisdn,
                code,
                deviceImei,
                deviceModel,
                deviceId,
                customerId,
                args,
                null
            )
        }
    }

    /**
     * Each property, null or not, goes to its adapter under the key fromJson reads, so the output
     * parses back with this adapter.
     */
    override fun toJson(writer: JsonWriter, value: GetCardsBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("lang_id"); nullableIntAdapter.toJson(writer, value.langId)
        writer.name("msisdn");  nullableIntAdapter.toJson(writer, value.msisdn)
        writer.name("code");    nullableIntAdapter.toJson(writer, value.code)
        writer.name("device_imei"); nullableStringAdapter.toJson(writer, value.deviceImei)
        writer.name("device_model"); nullableStringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_id");   nullableStringAdapter.toJson(writer, value.deviceId)
        writer.name("customer_id"); nullableStringAdapter.toJson(writer, value.customerId)

        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(GetCardsBody)") }
}
