/*
 * Converts AssignYandexResponse to and from a JSON object keyed resultMsg and resultCode, reading
 * resultCode through a nullable Integer adapter. fromJson walks the object once, storing each
 * matched value and clearing that field's bit in mask. The mask then chooses between the plain
 * constructor and a reflected defaults constructor. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.yandex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssignYandexResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssignYandexResponse>() {
    /**
     * Index 0 is resultMsg and index 1 is resultCode, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultMsg", "resultCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<AssignYandexResponse>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): AssignYandexResponse {
        reader.beginObject()

        var message: String? = null
        var status: Int? = null
        // -1 has every bit set, so every field starts as missing; a repeated key overwrites the
        // earlier value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -1 with bits 0 and 1 removed is -4. A key present with a null value still clears its
        // bit, so status stays null instead of becoming 0.
        if (mask == -4) {
            return AssignYandexResponse(
                message = message,
                status = status
            )
        }

        val ctor = constructorRef ?: AssignYandexResponse::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // Set bits tell the constructor which parameters take their defaults. For example, if only
        // resultMsg is read the mask is -2, so status becomes 0.
        return ctor.newInstance(message, status, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: AssignYandexResponse?) {
        val nonNullValue = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("resultMsg")
        stringAdapter.toJson(writer, nonNullValue.message)

        writer.name("resultCode")
        nullableIntAdapter.toJson(writer, nonNullValue.status)

        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("AssignYandexResponse")
        append(')')
    }
}
