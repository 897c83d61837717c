/*
 * Converts SignInBody to and from JSON for Moshi. fromJson reads keys in any order, stores each
 * value through a String or nullable Int adapter, and clears that key's bit in a mask. Once the
 * object closes, a full set of keys calls the constructor directly; otherwise the cached
 * default-argument constructor fills in the missing properties. toJson writes all eleven keys in a
 * fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignInBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInBody>() {
    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson switch on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "password",
        "device_model",
        "device_os",
        "code",
        "msisdn",
        "device_id",
        "device_imei",
        "lang_id",
        "device_type",
        "software_info",
        "customer_id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "password",
    )

    /**
     * The boxed Int type lets this adapter work on Int?, and one instance serves all five integer
     * properties.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "deviceOs",
    )

    @Volatile
    private var cachedConstructor: Constructor<SignInBody>? = null

    override fun fromJson(reader: JsonReader): SignInBody {
        // Bit n set means parameter n takes its default; the eleven properties use bits 0 through
        // 10.
        var mask0 = -1
        // Locals start as null, and the mask hides that null whenever a key is absent.
        var password: String? = null
        var deviceModel: String? = null
        var deviceOs: Int? = null
        var code: Int? = null
        var msisdn: Int? = null
        var deviceId: String? = null
        var deviceImei: String? = null
        var langId: Int? = null
        var deviceType: Int? = null
        var softwareInfo: String? = null
        var customerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their value, and a repeated key keeps the last
            // value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // There is no null check: whatever the adapter returns, null included, is
                    // stored and the bit is still cleared, so an explicit null overrides the
                    // empty-string default.
                    password = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    deviceModel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    deviceOs = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    code = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    msisdn = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    deviceImei = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    langId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    deviceType = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    softwareInfo = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    customerId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 10 cleared is -2048, which is reached only when every key was present.
        if (mask0 == -2048) {
            // All parameters with defaults are set, invoke the constructor directly
            return SignInBody(
                password,
                deviceModel,
                deviceOs,
                code,
                msisdn,
                deviceId,
                deviceImei,
                langId,
                deviceType,
                softwareInfo,
                customerId,
            )
        } else {
            // The signature lists the eleven property types, then the primitive Int mask and the
            // marker type. Their order must follow the constructor parameters.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SignInBody> =
                this.cachedConstructor ?: SignInBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { cachedConstructor = it }
            // Example: a body with only password and msisdn gives -1 & ~1 & ~0x10 = -18, so those
            // two come from JSON and the other nine take their defaults.
            return localConstructor.newInstance(
                password,
                deviceModel,
                deviceOs,
                code,
                msisdn,
                deviceId,
                deviceImei,
                langId,
                deviceType,
                softwareInfo,
                customerId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SignInBody?
    ) {
        // Null is refused; use nullSafe() for nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including null-valued properties, which are handed to the adapters
        // unchanged.
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_os")
        integerAdapter.toJson(writer, value.deviceOs)
        writer.name("code")
        integerAdapter.toJson(writer, value.code)
        writer.name("msisdn")
        integerAdapter.toJson(writer, value.msisdn)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.deviceImei)
        writer.name("lang_id")
        integerAdapter.toJson(writer, value.langId)
        writer.name("device_type")
        integerAdapter.toJson(writer, value.deviceType)
        writer.name("software_info")
        stringAdapter.toJson(writer, value.softwareInfo)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value.customerId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignInBody)"
}
