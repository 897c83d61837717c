/*
 * Converts Device to and from a JSON object with Moshi. Delegate adapters taken from the Moshi
 * instance at construction do the per-value work: one for the untyped appVersion, one shared by
 * the three strings and one shared by the two integers. Reading accepts keys in any order and
 * starts from the data class's defaults, so absent keys keep them. Writing emits all six keys in a
 * fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Device>() {

    /**
     * Branches 0 to 5 in fromJson follow this order of names, so a new field must be added here
     * and in both methods.
     */
    private val options: Options = Options.of("AppVersion", "DeviceModel", "Id", "Imei", "Token", "Type")

    /**
     * Requested as Any, so AppVersion may hold any JSON value, and a null is stored without a
     * check.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(), "appVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deviceModel")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    @Suppress("NullableProblems")
    override fun fromJson(reader: JsonReader): Device {
        reader.beginObject()
        var appVersion: Any? = null
        var deviceModel: String = ""
        var id: Int = 0
        var imei: String = ""
        var token: String = ""
        var type: Int = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appVersion = nullableAnyAdapter.fromJson(reader)
                // A null from the delegate throws here instead of being stored, for example
                // {"DeviceModel": null}; if a key repeats, the later value wins.
                1 -> deviceModel = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("deviceModel", "DeviceModel", reader)
                2 -> id = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "Id", reader)
                3 -> imei = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("imei", "Imei", reader)
                4 -> token = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("token", "Token", reader)
                5 -> type = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("type", "Type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Device(
            appVersion = appVersion,
            deviceModel = deviceModel,
            id = id,
            imei = imei,
            token = token,
            type = type
        )
    }

    @Suppress("NullableProblems")
    override fun toJson(
        writer: JsonWriter,
        value: Device?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AppVersion")
        nullableAnyAdapter.toJson(writer, value.appVersion)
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

    /**
     * Capacity 28 is the exact length of GeneratedJsonAdapter(Device): 20 + 1 + 6 + 1.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter")
        append('(')
        append("Device")
        append(')')
    }
}
