/*
 * Converts between a JSON object with the keys err_code and err_msg and a Meta value through
 * Moshi's streaming reader and writer. fromJson reads each known key with a nullable adapter and
 * skips any other key. It records each key it reads in a bit mask. The mask then decides between
 * the plain constructor and Kotlin's default-argument constructor, which is looked up by
 * reflection and then cached. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Meta>() {
    /**
     * selectName returns a key's position in this list, or -1 for any other key. That position is
     * the when branch in fromJson, so this order must stay err_code first, then err_msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "errCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errMsg")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        var errCode: Int? = null
        var errMsg: String? = null
        // Starts with every bit set. A key that appears clears its bit (0x1 for err_code, 0x2 for
        // err_msg), even when its value is JSON null.
        var maskIdx = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    errCode = nullableIntAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x1.inv()
                }

                1 -> {
                    errMsg = nullableStringAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x2.inv()
                }
            }
        }

        reader.endObject()

        // Bits still set mark properties that were absent and take their defaults.
        return if (maskIdx == -4) {
            Meta(
                errCode = errCode,
                errMsg = errMsg,
            )
        } else {
            // -4 means both low bits are clear, so both keys appeared. For {"err_code":5} the mask
            // ends at -2, which leaves 0x2 set. The synthetic constructor then gives errMsg Meta's
            // declared default rather than null.
            val localCtor = constructorRef ?: Meta::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // The trailing null fills the marker parameter, which only sets the synthetic
            // constructor's signature apart.
            localCtor.newInstance(errCode, errMsg, maskIdx, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("err_code")
        nullableIntAdapter.toJson(writer, value.errCode)

        writer.name("err_msg")
        nullableStringAdapter.toJson(writer, value.errMsg)

        writer.endObject()
    }

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Meta)") }
}
