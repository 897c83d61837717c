/*
 * Maps YandexResponse to and from a JSON object with resultMsg and resultCode, reading and writing
 * both through one shared String adapter. fromJson records each key it sees as a cleared bit of
 * mask. Afterwards it builds the object directly or through a cached defaults constructor. toJson
 * always emits the two keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.yandex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class YandexResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YandexResponse>() {
    /**
     * Indexes 0 and 1 line up with the when branches below; reordering one without the other would
     * swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultMsg", "resultCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<YandexResponse>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): YandexResponse {
        reader.beginObject()

        var message: String? = null
        // These start as null, not empty, because a missing key is handled by the mask rather than
        // by these values.
        var status: String? = null
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    status = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -4 means bits 0 and 1 are both clear, so both keys appeared.
        if (mask == -4) {
            return YandexResponse(
                message = message,
                status = status
            )
        }

        // The parameters are two Strings, then the int mask and the marker; the lookup runs only
        // while constructorRef is still null.
        val ctor = constructorRef ?: YandexResponse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        return ctor.newInstance(message, status, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: YandexResponse?) {
        val nonNullValue = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("resultMsg")
        stringAdapter.toJson(writer, nonNullValue.message)

        writer.name("resultCode")
        stringAdapter.toJson(writer, nonNullValue.status)

        writer.endObject()
    }

    /**
     * 36 is 21 prefix characters, plus 14 for the class name, plus 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("YandexResponse")
        append(')')
    }
}
