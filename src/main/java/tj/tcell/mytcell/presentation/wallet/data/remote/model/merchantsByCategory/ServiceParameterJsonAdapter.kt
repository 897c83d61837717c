/*
 * Converts ServiceParameter to and from JSON with Moshi, in the same way as the Service adapter.
 * One options table maps the eight capitalized keys to branches, and three delegate adapters parse
 * the strings, booleans and ints. A bitmask tracks which keys were read. A complete object is
 * built through the primary constructor, and an incomplete one through a cached reflected
 * constructor that applies the defaults declared on ServiceParameter.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceParameterJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceParameter>() {
    /**
     * Each key's index must match its when branch in fromJson; keys are matched exactly, case
     * included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Message", "ParamDescription", "ParamName", "Regex", "Required", "SerialNumber", "ShouldCheck", "Type",
    )
    /**
     * Serves Message, ParamDescription, ParamName, Regex and Type; the label argument only names
     * the property in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "message",
    )
    /**
     * Shared by Required and ShouldCheck.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "required",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "serialNumber",
    )

    @Volatile
    private var cachedConstructor: Constructor<ServiceParameter>? = null

    /**
     * Unknown keys are skipped. An explicit JSON null for a known key throws through
     * Util.unexpectedNull instead of taking the default.
     */
    override fun fromJson(reader: JsonReader): ServiceParameter {
        var message: String? = null
        var paramDescription: String? = null
        var paramName: String? = null
        var regex: String? = null
        var required: Boolean = false
        var serialNumber: Int = 0
        var shouldCheck: Boolean = false
        var type: String? = null
        // Bit n is cleared once the n-th property has been read
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "Message", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    paramDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paramDescription", "ParamDescription", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    paramName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paramName", "ParamName", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    regex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regex", "Regex", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required", "Required", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    serialNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serialNumber", "SerialNumber", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    shouldCheck = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldCheck", "ShouldCheck", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        // Clearing bits 0 through 7 of -1 leaves -256. If only ParamName and Required are present,
        // bits 2 and 4 are cleared and mask0 is -21. The else branch then gives message,
        // paramDescription, regex and type the value "", serialNumber 0 and shouldCheck false.
        reader.endObject()
        // All eight properties were present: call the primary constructor directly
        return if (mask0 == -256) {
            // The casts hold, because in this branch every String local was assigned a non-null
            // value.
            ServiceParameter(
                message = message as String,
                paramDescription = paramDescription as String,
                paramName = paramName as String,
                regex = regex as String,
                required = required,
                serialNumber = serialNumber,
                shouldCheck = shouldCheck,
                type = type as String,
            )
        } else {
            // Some properties are missing: the synthetic constructor fills in their defaults
            (this.cachedConstructor ?: ServiceParameter::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // The lookup names the eight parameter types, then an int and a
                // DefaultConstructorMarker. mask0 is passed as that int, so each set bit selects a
                // default, and null fills the marker slot.
                cachedConstructor = it
            }).newInstance(
                message,
                paramDescription,
                paramName,
                regex,
                required,
                serialNumber,
                shouldCheck,
                type,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceParameter?) {
        // Null is refused rather than written as JSON null; wrap the adapter with nullSafe() when
        // null output is needed.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight properties are always written, defaults included, under the keys fromJson
        // reads.
        writer.name("Message")
        this.stringAdapter.toJson(writer, value.message)
        writer.name("ParamDescription")
        this.stringAdapter.toJson(writer, value.paramDescription)
        writer.name("ParamName")
        this.stringAdapter.toJson(writer, value.paramName)
        writer.name("Regex")
        this.stringAdapter.toJson(writer, value.regex)
        writer.name("Required")
        this.booleanAdapter.toJson(writer, value.required)
        writer.name("SerialNumber")
        this.intAdapter.toJson(writer, value.serialNumber)
        writer.name("ShouldCheck")
        this.booleanAdapter.toJson(writer, value.shouldCheck)
        writer.name("Type")
        this.stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact length of the appended text.
     */
    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(ServiceParameter)") }
    }
}
