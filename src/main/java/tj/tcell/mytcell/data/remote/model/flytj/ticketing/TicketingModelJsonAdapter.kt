/*
 * Converts a TicketingModel to and from a JSON object with the keys code, data, error and message.
 * Reading records in a bit mask which keys appeared, and skips unknown keys. When all four keys
 * appeared, it uses the plain constructor. Otherwise it uses a cached defaults-aware constructor,
 * so missing keys get the model's defaults. Each element of data is handled by whatever adapter
 * the Moshi instance holds for Data.
 */
package tj.tcell.mytcell.data.remote.model.flytj.ticketing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketingModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TicketingModel>() {
    /**
     * The index of each key here is the value selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "error", "message")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    /**
     * This list adapter is built for List<Data> and delegates each element to the adapter that the
     * Moshi instance resolves for Data.
     */
    private val nullableListOfDataAdapter: JsonAdapter<List<Data>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(), "data")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "error")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<TicketingModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TicketingModel)"

    override fun fromJson(reader: JsonReader): TicketingModel {
        var code: Int? = null
        var data: List<Data>? = null
        var error: Boolean? = null
        var message: String? = null
        // All bits are set at the start, and bits 0 to 3 stand for code, data, error and message.
        // Each bit is cleared when its key is read, even when the value is JSON null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv() // clear bit 0
                }

                1 -> {
                    data = nullableListOfDataAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv() // clear bit 1
                }

                2 -> {
                    error = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv() // clear bit 2
                }

                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv() // clear bit 3
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared. A body with only data gives -1 with bit 1
        // cleared, 0xfffffffd, so code becomes 0, error becomes false and message becomes an empty
        // string.
        return if (mask == 0xfffffff0.toInt()) {
            TicketingModel(
                code = code,
                data = data,
                error = error,
                message = message,
            )
        } else {
            // The reflection lookup happens only on the first call that is missing a key; later
            // calls reuse constructorRef.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = TicketingModel::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
                localConstructor
            } else {
                localConstructor
            }

            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with their defaults.
            localConstructor.newInstance(
                code,
                data,
                error,
                message,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: TicketingModel?,
    ) {
        // A null model is rejected here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableListOfDataAdapter.toJson(writer, value.data)
        writer.name("error")
        nullableBooleanAdapter.toJson(writer, value.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
