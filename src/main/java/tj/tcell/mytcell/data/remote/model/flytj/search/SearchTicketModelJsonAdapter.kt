/*
 * Converts SearchTicketModel to and from a JSON object with the keys code, data, error and
 * message, passing each value to an adapter obtained from Moshi once, at construction. fromJson
 * accepts the keys in any order, skips unknown keys and tracks which keys were present in a bit
 * mask. When a key is missing, it calls Kotlin's synthetic defaults constructor, so the class
 * defaults (0, Data(), false, "") fill the gaps. toJson writes all four keys in a fixed order, or
 * throws when the model is null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SearchTicketModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchTicketModel>() {

    // Runtime-found constructor with default masking
    @Volatile
    private var cachedConstructor: Constructor<SearchTicketModel>? = null

    /**
     * The indices 0 to 3 returned by selectName follow this order and match the when cases in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "data",
        "error",
        "message"
    )

    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    private val dataAdapter: JsonAdapter<Data?> =
        moshi.adapter(Data::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "error")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): SearchTicketModel {
        var code: Int? = null
        var data: Data? = null
        var error: Boolean? = null
        var message: String? = null
        // Bits 0 to 3 stand for code, data, error and message. Reading a key clears its bit even
        // when its JSON value is null, and that field then stays null instead of taking its
        // default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // unknown
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = integerAdapter.fromJson(reader)
                    mask = mask and (1).inv()
                }
                1 -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and (2).inv()
                }
                2 -> {
                    error = booleanAdapter.fromJson(reader)
                    mask = mask and (4).inv()
                }
                3 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and (8).inv()
                }
            }
        }
        reader.endObject()

        // -1 with the low four bits cleared equals -16, which means every key was present. For
        // example, {"code":200} clears only bit 0 and leaves -2, so the constructor receives mask
        // -2 and fills in defaults for data, error and message.
        return if (mask == -16) {
            SearchTicketModel(code, data, error, message)
        } else {
            val ctor = cachedConstructor ?: (SearchTicketModel::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Data::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { cachedConstructor = it })

            // apply defaults via mask
            ctor.newInstance(code, data, error, message, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchTicketModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code"); integerAdapter.toJson(writer, value_.code)
        writer.name("data"); dataAdapter.toJson(writer, value_.data)
        writer.name("error"); booleanAdapter.toJson(writer, value_.error)
        writer.name("message"); stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchTicketModel)"
}
