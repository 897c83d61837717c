/*
 * Reads and writes Data as a JSON object with a single status key through Moshi's streaming API.
 * fromJson uses one mask bit to track whether status was read. If it was, Data is built directly;
 * if not, the cached synthetic defaults constructor fills in the empty default.
 */
package tj.tcell.mytcell.data.remote.model.resetPin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status",
    )

    /**
     * Looked up by reflection only for the first object that lacks status, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data? {
        var status: String? = null
        // Bit 0 stays set until status is read; no other bit is ever cleared, so the full-mask
        // test compares against 0xfffffffe.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Assign to status, and explicitly check for null
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        // A JSON null throws here, so status is never null unless the key was
                        // absent.
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Any key other than status is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Handle the case where the 'status' parameter is present efficiently
        return if (mask == 0xfffffffe.toInt()) {
            Data(
                status = status as String,
            )
        } else {
            // Fall back to the synthetic defaults constructor if 'status' wasn't read
            val localConstructorRef = constructorRef
                ?: Data::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER, // For default arguments
                ).also { constructorRef = it }

            // Example: {} leaves mask at -1, so bit 0 makes the constructor ignore the null passed
            // for status and use the empty string.
            localConstructorRef.newInstance(
                status, // Pass the potentially null value directly to reflection
                mask, // Bitmask for default values
                null, // DefaultConstructorMarker
            )
        }
    }

    /**
     * Always writes the status key; a null Data throws a NullPointerException.
     */
    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Data)") }
}
