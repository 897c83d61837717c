/*
 * Reads and writes Resp as a JSON object with the keys code and resultMsg. fromJson tracks present
 * keys in a bit mask and uses the primary constructor when both appeared. Otherwise it uses the
 * cached reflective defaults constructor, so a missing code becomes 0 and a missing resultMsg
 * becomes an empty string. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.treasure.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RespJsonAdapter(moshi: Moshi) : JsonAdapter<Resp>() {
    /**
     * Index 0 is code and index 1 is resultMsg, and the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "resultMsg")

    private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),"code")

    private val resultMsgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),"resultMsg")

    /**
     * 26 is 21 characters of prefix, 4 for Resp and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(").append("Resp").append(')') }

    @Volatile
    private var cachedConstructor: Constructor<Resp>? = null

    override fun fromJson(reader: JsonReader): Resp {
        var code: Int? = null
        var resultMsg: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = codeAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    resultMsg = resultMsgAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value, and clearing a bit that is
                    // already cleared changes nothing.
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared leaves 0xFFFFFFFC; any other value means at least one key was absent.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return Resp(
                code,
                resultMsg,
            )
        } else {
            // Example: {"resultMsg":"ok"} leaves the mask at 0xFFFFFFFD with bit 0 set, so the
            // constructor fills code with its default of 0.
            val localConstructor: Constructor<Resp> = this.cachedConstructor ?:
            Resp::class.java.getDeclaredConstructor(Int::class.javaObjectType,String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                code,
                resultMsg,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Resp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // A null code is passed on to the nullable adapter rather than left out here.
        this.codeAdapter.toJson(writer, value_.code)
        writer.name("resultMsg")
        this.resultMsgAdapter.toJson(writer, value_.resultMsg)
        writer.endObject()
    }
}
