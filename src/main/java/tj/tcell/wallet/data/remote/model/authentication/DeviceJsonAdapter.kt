/*
 * Converts Device objects to and from JSON for Moshi under the keys AppVersion, Id, PUSHToken,
 * PUSHTokenUpdated, Token and Type. Writing emits all six keys in that fixed order through one
 * shared string adapter and one shared integer adapter. Reading fills a local for each key found
 * and clears that key's bit in a mask. If all six keys appeared, it builds the Device directly.
 * Otherwise it uses Kotlin's defaults constructor, found by reflection and cached in a shared
 * field, so that absent keys take their declared defaults.
 */
package tj.tcell.wallet.data.remote.model.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
    /**
     * An index in this list is the branch number in fromJson and the mask bit it clears, so
     * reordering the list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AppVersion", "Id", "PUSHToken",
            "PUSHTokenUpdated", "Token", "Type")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "appVersion")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "id")

    /**
     * Set after the first read that lacks a key; concurrent first reads may each do the lookup and
     * store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun toJson(writer: JsonWriter, value_: Device?) {
        if (value_ == null) {
            // A null Device is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AppVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("Id")
        intAdapter.toJson(writer, value_.id)
        writer.name("PUSHToken")
        stringAdapter.toJson(writer, value_.pUSHToken)
        writer.name("PUSHTokenUpdated")
        stringAdapter.toJson(writer, value_.pUSHTokenUpdated)
        writer.name("Token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("Type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Device").append(')')
    }

    override fun fromJson(reader: JsonReader): Device {
        var appVersion: String? = null
        var id: Int? = null
        var pUSHToken: String? = null
        var pUSHTokenUpdated: String? = null
        var token: String? = null
        var type: Int? = null
        // All bits start set, and bit n is cleared when the key at options index n is read, even
        // if its value is JSON null, so an explicit null overrides the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appVersion = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    pUSHToken = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    pUSHTokenUpdated = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    token = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read, so no default values are needed
        if (mask == 0xFFFFFFC0.toInt()) {
            return Device(appVersion, id, pUSHToken, pUSHTokenUpdated, token, type)
        }
        // Example: input holding only "Id": 5 leaves mask 0xFFFFFFFD, so id becomes 5 and the
        // other five properties get "" or 0.
        val localConstructor = constructorRef ?: Device::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        return localConstructor.newInstance(appVersion, id, pUSHToken, pUSHTokenUpdated, token, type,
                mask, null)
    }
}
