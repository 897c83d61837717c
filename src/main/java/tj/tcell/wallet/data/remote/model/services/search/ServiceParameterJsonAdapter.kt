/*
 * Converts ServiceParameter objects to and from JSON with Moshi, using two shared adapters for its
 * String and Int properties. fromJson tracks the keys it saw in a bitmask. If all five keys were
 * present it calls the plain constructor. Otherwise it calls the cached Kotlin defaults
 * constructor with that mask, so that missing keys take their declared defaults.
 */
package tj.tcell.wallet.data.remote.model.services.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ServiceParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceParameter>() {

    /**
     * selectName returns these positions, 0 through 4, and they must match the when branches and
     * mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Message",
        "ParamDescription",
        "ParamName",
        "Regex",
        "SerialNumber"
    )

    /**
     * All four string properties share this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "serialNumber"
    )

    /**
     * Filled on the first object that lacks a key. Concurrent first calls may each perform the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ServiceParameter>? = null

    override fun toJson(writer: JsonWriter, value: ServiceParameter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("ParamDescription")
        nullableStringAdapter.toJson(writer, value.paramDescription)
        writer.name("ParamName")
        nullableStringAdapter.toJson(writer, value.paramName)
        writer.name("Regex")
        nullableStringAdapter.toJson(writer, value.regex)
        writer.name("SerialNumber")
        nullableIntAdapter.toJson(writer, value.serialNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ServiceParameter)"

    override fun fromJson(reader: JsonReader): ServiceParameter {
        // Every bit starts set. Reading a key clears its bit, from 1 for Message up to 16 for
        // SerialNumber, and this happens even when the value is null.
        var mask0 = -1
        reader.beginObject()

        var message: String? = null
        var paramDescription: String? = null
        var paramName: String? = null
        var regex: String? = null
        var serialNumber: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped whole and leave the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    paramDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    paramName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    regex = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    serialNumber = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }

        // With all five keys read, the low five bits are clear and the mask equals 0xFFFFFFE0.
        reader.endObject()

        // Every field was present in the JSON, so no defaults are needed
        return if (mask0 == 0xFFFFFFE0.toInt()) {
            ServiceParameter(
                message = message,
                paramDescription = paramDescription,
                paramName = paramName,
                regex = regex,
                serialNumber = serialNumber
            )
        } else {
            // Missing fields fall back to defaults through the synthetic defaults constructor
            val localConstructor = constructorRef ?: ServiceParameter::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also {
                // Later objects with missing keys reuse this handle instead of reflecting again.
                constructorRef = it
            }

            // A set bit tells the constructor to use that parameter's default, and bits above the
            // fifth are ignored. For example, JSON with only ParamName and Regex clears 4 and 8,
            // giving 0xFFFFFFF3. Message, ParamDescription and SerialNumber then get defaults. The
            // trailing null fills the marker slot.
            localConstructor.newInstance(
                message,
                paramDescription,
                paramName,
                regex,
                serialNumber,
                mask0,
                null
            )
        }
    }
}
