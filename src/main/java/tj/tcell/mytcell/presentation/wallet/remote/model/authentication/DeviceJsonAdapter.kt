/*
 * Converts Device to and from a JSON object keyed by capitalized names. fromJson matches each key
 * against options, decodes its value through a shared String or Int delegate, and clears one mask
 * bit per key seen. With all six keys present it calls the constructor directly. Otherwise it
 * calls the reflective default-arguments constructor cached in constructorRef and passes the mask,
 * so absent fields keep their defaults. toJson emits the six keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Device>() {

    /**
     * A name's position here is both its branch index in fromJson and its mask bit, so the two
     * must move together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AppVersion",
        "Id",
        "PUSHToken",
        "PUSHTokenUpdated",
        "Token",
        "Type"
    )

    /**
     * One String delegate serves AppVersion, PUSHToken, PUSHTokenUpdated and Token in both
     * directions.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "appVersion")

    /**
     * A boxed Int delegate shared by Id and Type, so a JSON null decodes to null instead of
     * failing.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Device)"

    override fun fromJson(reader: JsonReader): Device {
        // Temporary values accumulated from JSON
        var appVersion: String? = null
        var id: Int? = null
        var pushToken: String? = null
        var pushTokenUpdated: String? = null
        var token: String? = null
        var type: Int? = null

        // For example, an object with only Token and Type gives 0xFFFFFFCF: bits 4 and 5 are
        // cleared and bits 0 to 3 stay set, so appVersion, id and both push fields take their
        // defaults.
        var mask = -1 // start with all 1s (= use default values)

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values. A repeated key is decoded again,
            // and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> { // unknown name
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> { // AppVersion
                    appVersion = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()  // bit 0
                }

                1 -> { // Id
                    // A JSON null here also clears the bit, giving null rather than the default 0.
                    id = integerAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()  // bit 1
                }

                2 -> { // PUSHToken
                    pushToken = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()  // bit 2
                }

                3 -> { // PUSHTokenUpdated
                    pushTokenUpdated = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()  // bit 3
                }

                4 -> { // Token
                    token = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv() // bit 4
                }

                5 -> { // Type
                    type = integerAdapter.fromJson(reader)
                    mask = mask and 0x20.inv() // bit 5
                }
            }
        }
        reader.endObject()

        // If all 6 fields were present — fast path with constructor
        if (mask == 0xFFFFFFC0.toInt()) { // bits 0-5 cleared, rest 1
            return Device(
                appVersion = appVersion,
                id = id,
                pUSHToken = pushToken,
                pUSHTokenUpdated = pushTokenUpdated,
                token = token,
                type = type
            )
        }

        // Otherwise, use reflection constructor with defaults support
        val localConstructor = constructorRef
            ?: Device::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The mask fills the extra primitive Int parameter of the synthetic constructor, and the
        // last argument, null, fills the marker slot.
        val instance = localConstructor.newInstance(
            appVersion,
            id,
            pushToken,
            pushTokenUpdated,
            token,
            type,
            mask,
            null // DefaultConstructorMarker
        )
        return instance
    }

    /**
     * Writes the six keys in options order with the same delegates that fromJson uses.
     */
    override fun toJson(writer: JsonWriter, value_: Device?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AppVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("Id")
        integerAdapter.toJson(writer, value_.id)
        writer.name("PUSHToken")
        stringAdapter.toJson(writer, value_.pUSHToken)
        writer.name("PUSHTokenUpdated")
        stringAdapter.toJson(writer, value_.pUSHTokenUpdated)
        writer.name("Token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("Type")
        integerAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
