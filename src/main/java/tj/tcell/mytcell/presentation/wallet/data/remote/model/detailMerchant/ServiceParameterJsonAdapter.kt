/*
 * Converts between ServiceParameter values and JSON objects keyed Message, ParamDescription,
 * ParamName, Regex, Required, SerialNumber, ShouldCheck and Type, using string, boolean and int
 * adapters obtained once from the given Moshi. fromJson records in a bit mask which of the eight
 * keys it read. It then calls the plain constructor if all eight were present, or else a cached
 * defaults constructor found by reflection. toJson writes all eight keys back in that same order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.detailMerchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ServiceParameterJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServiceParameter>() {
    /**
     * selectName returns the position of a matched name in this list, and the when branches in
     * fromJson are numbered by that position, so reordering or inserting a name misroutes every
     * later branch.
     */
    private val options: Options = Options.of(
        "Message",
        "ParamDescription",
        "ParamName",
        "Regex",
        "Required",
        "SerialNumber",
        "ShouldCheck",
        "Type",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "message",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "required",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "serialNumber",
        )

    @Volatile
    private var constructor: Constructor<ServiceParameter>? = null

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. A JSON null for any known
     * key throws the exception from Util.unexpectedNull, which names both the property and the
     * JSON key.
     */
    override fun fromJson(reader: JsonReader): ServiceParameter {
        reader.beginObject()

        var message: String? = null
        var paramDescription: String? = null
        var paramName: String? = null
        var regex: String? = null
        // Primitives start at false or 0 rather than null so they can fill a positional argument;
        // if the key is absent, the set mask bit makes the constructor use its default instead.
        var required: Boolean? = false
        var serialNumber: Int? = 0
        var shouldCheck: Boolean? = false
        var type: String? = null

        // -1 has all 32 bits set; branch n clears bit n, so after the loop any set bit among bits
        // 0 to 7 marks a key that was missing.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    message =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("message", "Message", reader)
                    // The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt()
                    // keeps its low 32 bits, here every bit but bit 0.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    paramDescription =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paramDescription",
                            "ParamDescription",
                            reader,
                        )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    paramName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paramName", "ParamName", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    regex =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("regex", "Regex", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    required =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("required", "Required", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    serialNumber =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("serialNumber", "SerialNumber", reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    shouldCheck =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("shouldCheck", "ShouldCheck", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 has bits 0 to 7 cleared, so it matches only when every key was read, and then
        // no !! below can fail. Example: an object holding just Message and Type clears bits 0 and
        // 7, leaving 0xffffff7e, which takes the reflective branch.
        if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ServiceParameter(
                message!!,
                paramDescription!!,
                paramName!!,
                regex!!,
                required!!,
                serialNumber!!,
                shouldCheck!!,
                type!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructor ?: kotlin.run {
                // Eight property types in constructor order, then the Int mask and the marker
                // type; any mismatch with ServiceParameter's declared constructor makes
                // getDeclaredConstructor throw NoSuchMethodException.
                val ctorParams = arrayOf(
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
                )
                val localConstructor = ServiceParameter::class.java.getDeclaredConstructor(*ctorParams)
                this.constructor = localConstructor
                localConstructor
            }
            // Absent strings go in as null; each set mask bit makes the constructor substitute
            // that parameter's default, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                message,
                paramDescription,
                paramName,
                regex,
                required,
                serialNumber,
                shouldCheck,
                type,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ServiceParameter?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written unconditionally under the same names that options matches, so
        // the output reads back through fromJson.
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
        intAdapter.toJson(writer, value.serialNumber)

        writer.name("ShouldCheck")
        booleanAdapter.toJson(writer, value.shouldCheck)

        writer.name("Type")
        stringAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ServiceParameter"})"
}
