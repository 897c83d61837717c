/*
 * Converts between JSON objects and CountryFlyModel with Moshi's streaming reader and writer.
 * Reading matches each key against a fixed option list and hands the value to a per-type adapter
 * taken from the Moshi instance. It also clears one bit in a mask for each key it finds. If all
 * four keys appeared, the primary constructor is called; otherwise a cached reflective constructor
 * receives the mask so the class's defaults fill the gaps. Writing emits all four keys in
 * declaration order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.country

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryFlyModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryFlyModel>() {
    /**
     * selectName returns an index into this list, and the when branches rely on the order code=0,
     * data=1, error=2, message=3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "error", "message")
    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "code"
    )
    private val nullableListOfDataXAdapter: JsonAdapter<List<DataX>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DataX::class.java),
        emptySet(),
        "data"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "error"
    )
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    /**
     * Set on the first read that lacks a key, so the reflective lookup usually runs once per
     * adapter; volatile makes the stored constructor visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CountryFlyModel>? = null

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(CountryFlyModel)") }

    override fun fromJson(reader: JsonReader): CountryFlyModel {
        reader.beginObject()
        // These start at 0 and false rather than null because the reflective call passes them into
        // primitive int and boolean parameters, where null would make newInstance throw even when
        // the mask asks for the default.
        var code: Int? = 0
        var errorFly: Boolean? = false
        // Starts with all bits set; each key found clears its bit (1, 2, 4, 8), and a bit still
        // set tells the defaulting constructor to use that property's default.
        var seen0 = -1
        var data: List<DataX>? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: its name and its whole value, nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null throws a JsonDataException naming the property and
                    // key.
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                    }
                    // A repeated key overwrites the earlier value; its bit is already clear.
                    seen0 = seen0 and (
                            1.inv()
                            )
                }

                1 -> {
                    data = nullableListOfDataXAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull(
                            "data_",
                            "data",
                            reader
                        )
                    }
                    seen0 = seen0 and (
                            2.inv()
                            )
                }

                2 -> {
                    errorFly = booleanAdapter.fromJson(reader)
                    if (errorFly == null) {
                        throw Util.unexpectedNull(
                            "error",
                            "error",
                            reader
                        )
                    }
                    seen0 = seen0 and (
                            4.inv()
                            )
                }

                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull(
                            "message",
                            "message",
                            reader
                        )
                    }
                    seen0 = seen0 and (
                            8.inv()
                            )
                }

            }
        }
        // -16 is -1 with the low four bits cleared, meaning every key was read.
        reader.endObject()
        // Every field was present: call the constructor directly
        if (seen0 == -16) {
            return CountryFlyModel(
                code = code as Int,
                `data` = data as List<DataX>,
                error = errorFly as Boolean,
                message = message as String
            )
        }

        // Some fields missing: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<CountryFlyModel> = this.constructorRef
            ?: CountryFlyModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: with only code and error present, seen0 is -1 & ~1 & ~4 = -6, so bits 2 and 8
        // stay set and data and message get their defaults; the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            code,
            data,
            errorFly,
            message,
            seen0,
            null
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CountryFlyModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, so this output read back through fromJson takes the
        // direct-constructor path.
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableListOfDataXAdapter.toJson(writer, value.`data`)
        writer.name("error")
        booleanAdapter.toJson(writer, value.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
