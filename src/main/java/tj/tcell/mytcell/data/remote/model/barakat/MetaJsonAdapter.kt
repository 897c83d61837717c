/*
 * Reads and writes Meta as a JSON object with err_code and err_msg keys. fromJson clears one mask
 * bit for each key it reads. It then uses the direct constructor when both keys arrived, or a
 * cached reflective defaults constructor otherwise. toJson always emits both keys in that order.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "err_code",
        "err_msg"
    )

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "errCode"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errMsg"
    )

    @Volatile
    private var cachedConstructor: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        var errCode: Int? = null
        var errMsg: String? = null
        reader.beginObject()
        // Bit 0 stands for err_code and bit 1 for err_msg.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errCode = integerAdapter.fromJson(reader)
                    // A repeated key overwrites the value and clears the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    errMsg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unrecognised keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set mark properties that were absent and take their defaults
        return if (mask0 == 0xfffffffc.toInt()) {
            Meta(
                errCode = errCode,
                errMsg = errMsg
            )
        } else {
            // JSON with only err_msg leaves the mask at 0xfffffffd, so bit 0 stays set and errCode
            // gets Meta's default of 0 instead of the null held in the local.
            val localConstructor: Constructor<Meta> = cachedConstructor
                ?: Meta::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            // The null fills the marker parameter that follows the mask.
            localConstructor.newInstance(
                errCode,
                errMsg,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        // Callers that need to write JSON null must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        integerAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, value_.errMsg)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }
}
