/*
 * Converts DetailMerchantBody to and from a flat JSON object with eleven keys, using one String
 * adapter and one Int adapter for every field. fromJson accepts the keys in any order and records
 * which ones were present in a bit mask. When all eleven keys arrive it calls the primary
 * constructor; otherwise it calls a cached default-argument constructor that fills in the absent
 * properties. toJson always writes all eleven keys in a fixed order. Neither direction accepts
 * null: an explicit JSON null for any key throws, and so does passing a null value to write.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailMerchantBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DetailMerchantBody>() {

    /**
     * The index of each name in this list is the branch number in fromJson's when, so reordering
     * this list without renumbering the branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "customer_id",
        "device_id", "device_imei", "device_model", "lang_id", "msisdn", "operation_type",
        "service_id", "token", "type")

    /**
     * One adapter decodes and encodes all eight String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Shared by langId, operationType and serviceId.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "langId")

    @Volatile
    private var constructorRef: Constructor<DetailMerchantBody>? = null

    override fun fromJson(reader: JsonReader): DetailMerchantBody {
        reader.beginObject()
        // The Int locals start at 0, not null, because newInstance unboxes them into primitive
        // parameters even when the mask tells the constructor to use the default instead.
        var operationType: Int? = 0
        // The eleven low bits stand for the properties in options order; all start set, meaning
        // missing.
        var mask = -1
        var langId: Int? = operationType
        var type: String? = null
        var token: String? = null
        var msisdn: String? = null
        var deviceImei: String? = null
        var deviceModel: String? = null
        var code: String? = null
        var customerId: String? = null
        var deviceId: String? = null
        var serviceId: Int? = langId
        // A cleared bit in mask marks a property read from JSON; set bits take the constructor default.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    // Clears bit 0; the later branches clear bits 1 through 10 (-3 clears bit 1,
                    // -1025 clears bit 10). A repeated key overwrites the earlier value and leaves
                    // the bit cleared.
                    mask = mask and -2
                }
                1 -> {
                    customerId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customerId", "customer_id", reader)
                    mask = mask and -3
                }
                2 -> {
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                    mask = mask and -5
                }
                3 -> {
                    deviceImei = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceImei", "device_imei", reader)
                    mask = mask and -9
                }
                4 -> {
                    deviceModel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceModel", "device_model", reader)
                    mask = mask and -17
                }
                5 -> {
                    langId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("langId", "lang_id", reader)
                    mask = mask and -33
                }
                6 -> {
                    msisdn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    mask = mask and -65
                }
                7 -> {
                    operationType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("operationType", "operation_type", reader)
                    mask = mask and -129
                }
                8 -> {
                    serviceId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("serviceId", "service_id", reader)
                    mask = mask and -257
                }
                9 -> {
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "token", reader)
                    mask = mask and -513
                }
                10 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and -1025
                }
            }
        }
        reader.endObject()
        // -2048 has exactly the low eleven bits cleared, so this branch runs only when every key
        // appeared, which means every local is non-null and the casts hold.
        if (mask == -2048) {
            return DetailMerchantBody(
                code = code as String,
                customerId = customerId as String,
                deviceId = deviceId as String,
                deviceImei = deviceImei as String,
                deviceModel = deviceModel as String,
                langId = langId as Int,
                msisdn = msisdn as String,
                operationType = operationType as Int,
                serviceId = serviceId as Int,
                token = token as String,
                type = type as String
            )
        }
        // Kotlin's default-argument constructor takes the eleven values, then the mask as an Int,
        // then a marker parameter. Example: if only code and token arrived, mask is -1 and -2 and
        // -513 = -514, so the other nine bits stay set and the constructor supplies defaults for
        // those properties.
        val constructor: Constructor<DetailMerchantBody> = this.constructorRef
            ?: DetailMerchantBody::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Locals whose bit is still set are ignored by the constructor, and the trailing null
        // fills the marker parameter.
        return constructor.newInstance(code, customerId, deviceId, deviceImei, deviceModel, langId,
            msisdn, operationType, serviceId, token, type, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: DetailMerchantBody?) {
        // Writing null requires the nullSafe() wrapper named in the message; this adapter never
        // emits a JSON null on its own.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, including default values such as empty strings and 0, in the
        // same order as options.
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value.customerId)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.deviceImei)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("operation_type")
        intAdapter.toJson(writer, value.operationType)
        writer.name("service_id")
        intAdapter.toJson(writer, value.serviceId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(40)
        stringBuilder.append("GeneratedJsonAdapter(DetailMerchantBody)")
        return stringBuilder.toString()
    }

}
