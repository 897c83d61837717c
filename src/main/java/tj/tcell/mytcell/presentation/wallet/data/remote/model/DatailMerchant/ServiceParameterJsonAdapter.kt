/*
 * Converts ServiceParameter objects to and from JSON objects with capitalized keys. fromJson
 * matches each key against options, reads its value with one of three shared adapters, and records
 * in a bit mask which properties arrived. When all eight keys were present, it calls the normal
 * constructor. Otherwise, it passes the mask to a default-argument constructor, which it finds by
 * reflection and caches in constructorRef. toJson writes every property back under the same keys
 * in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceParameter>() {
    @Volatile
    var constructorRef: Constructor<ServiceParameter>? = null

    /**
     * Each name's index here is its branch number in fromJson and fixes its mask bit, so
     * reordering names means renumbering both. Matching is exact, so "message" in lower case is
     * treated as unknown.
     */
    val options: Options = Options.of("Message", "ParamDescription", "ParamName", "Regex", "Required", "SerialNumber", "ShouldCheck", "Type")

    /**
     * One String adapter serves all four string properties; the last argument only labels the
     * lookup in error messages.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "message"
    )

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "required"
    )

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "serialNumber")

    override fun fromJson(reader: JsonReader): ServiceParameter {
        var message: String? = null
        var paramDescription: String? = null
        var paramName: String? = null
        var regex: String? = null
        // These starting values only fill argument slots. If a key is absent, its bit stays set
        // and the constructor applies the class's own default instead.
        var required: Boolean? = false
        var serialNumber: Int? = 0
        var shouldCheck: Boolean? = false
        var type: String? = null
        reader.beginObject()
        // Each property read clears its bit
        var mask = -1
        // A key seen twice overwrites the earlier value; its bit is already cleared, so the mask
        // does not change.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for unknown keys, which are skipped together with
                    // their values instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws the exception built by Util.unexpectedNull,
                    // naming the property and the key, rather than falling back to a default.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "Message", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    paramDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paramDescription", "ParamDescription", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    paramName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paramName", "ParamName", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    regex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regex", "Regex", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required", "Required", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    serialNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serialNumber", "SerialNumber", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    shouldCheck = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldCheck", "ShouldCheck", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask = mask and 0x80.inv()
                }
            }
        }

        reader.endObject()
        // -256 is -1 with the low eight bits cleared, meaning all keys were read. If only "Regex"
        // was missing, bit 0x8 stays set and mask is -248, so the else branch runs.
        return if (mask == -256) {
            ServiceParameter(
                message = message as String,
                paramDescription = paramDescription as String,
                paramName = paramName as String,
                regex = regex as String,
                required = required as Boolean,
                serialNumber = serialNumber as Int,
                shouldCheck = shouldCheck as Boolean,
                type = type as String
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor: Constructor<ServiceParameter> = this.constructorRef
                ?: ServiceParameter::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Each set bit in mask tells Kotlin's default-argument constructor to use that
            // parameter's declared default; the final null fills the marker parameter.
            localConstructor.newInstance(
                message,
                paramDescription,
                paramName,
                regex,
                required,
                serialNumber,
                shouldCheck,
                type,
                mask,
                null
            )
        }
    }

    /**
     * All eight keys are written even when values equal defaults. A null object is rejected, so
     * callers needing null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ServiceParameter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Message")
        stringAdapter.toJson(writer, value.message)
        writer.name("ParamDescription")
        stringAdapter.toJson(writer, value.paramDescription)
        writer.name("ParamName")
        stringAdapter.toJson(writer, value.paramName)
        writer.name("Regex")
        stringAdapter.toJson(writer, value.regex)
        writer.name("Required")
        booleanAdapter.toJson(writer, value.required)
        writer.name("SerialNumber")
        intAdapter.toJson(writer, (value.serialNumber))
        writer.name("ShouldCheck")
        booleanAdapter.toJson(writer, value.shouldCheck)
        writer.name("Type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 38 is exactly the text's length: 21 for "GeneratedJsonAdapter(", 16 for the class name and 1
     * for ")".
     */
    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(ServiceParameter)") }
    }
}
