/*
 * Converts Device to and from JSON by matching keys against the options table by position. Each
 * matched value is read with a shared per-type adapter, and the read clears that property's bit in
 * a mask. When all six keys were seen, Device is built directly; otherwise the cached
 * default-arguments constructor fills in the defaults. AppVersion is the one property read without
 * a null check.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [Device].
 * Skips unknown keys.
 */
class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {

    /**
     * Cached after the first read that lacks any key; concurrent first reads may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Device>? = null

    private val options = JsonReader.Options.of(
        "AppVersion", "DeviceModel", "Id", "Imei", "Token", "Type",
    )

    /**
     * Reads AppVersion as whatever JSON value it holds, since the property type is Any?.
     */
    private val anyAdapter = moshi.adapter<Any?>(Any::class.java, emptySet(), "appVersion")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "deviceModel")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): Device {
        var appVersion: Any? = null
        var deviceModel: String? = null
        var id = 0
        var imei: String? = null
        var token: String? = null
        var type = 0
        // One bit per property; a cleared bit marks a property read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check here, unlike the other branches: an explicit JSON null is
                    // accepted, still clears bit 1, and leaves appVersion null.
                    appVersion = anyAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    deviceModel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceModel", "DeviceModel", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    imei = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imei", "Imei", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "Token", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // The name must be skipped before the value because selectName does not
                    // consume a name it fails to match.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with its low six bits cleared, meaning every key was seen. If only Imei is
        // missing, bit 8 stays set, the mask is -56, and the reflective path runs.
        if (mask == -64) {
            return Device(
                appVersion = appVersion,
                deviceModel = deviceModel as String,
                id = id,
                imei = imei as String,
                token = token as String,
                type = type,
            )
        }
        // Missing properties take their defaults through the synthetic default-arguments constructor
        val localConstructor = constructorRef ?: Device::class.java.getDeclaredConstructor(
            Any::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Set mask bits make the constructor replace the matching placeholders with defaults. In
        // the Imei example, imei becomes the empty string.
        return localConstructor.newInstance(appVersion, deviceModel, id, imei, token, type, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Device?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("AppVersion")
        // AppVersion is always written, including when it holds null.
        anyAdapter.toJson(writer, value.appVersion)
        writer.name("DeviceModel")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Imei")
        stringAdapter.toJson(writer, value.imei)
        writer.name("Token")
        stringAdapter.toJson(writer, value.token)
        writer.name("Type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Device)"
}
