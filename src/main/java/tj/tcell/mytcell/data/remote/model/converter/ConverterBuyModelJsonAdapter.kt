/*
 * Reads and writes ConverterBuyModel JSON, where both fields are non-null. fromJson records seen
 * keys in a bit mask and uses the plain constructor only when both keys appeared. Otherwise it
 * uses a cached reflective constructor that fills in defaults for the missing ones. toJson always
 * writes both keys.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConverterBuyModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConverterBuyModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "resultCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "resultMsg")

    @Volatile
    private var constructorRef: Constructor<ConverterBuyModel>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ConverterBuyModel").append(')') }

    override fun fromJson(reader: JsonReader): ConverterBuyModel {
        var resultCode: Int = 0
        var resultMsg: String = ""
        // Bit 1 tracks resultCode and bit 2 tracks resultMsg, and clearing both gives 0xfffffffC
        // (-4).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull instead of being stored,
                    // because the property type does not allow null.
                    resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode", "resultCode", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    resultMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultMsg",
                        "resultMsg", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()

        // For input {"resultCode":5} the mask is -2, so the defaults constructor runs and
        // resultMsg becomes the empty string.
        return if (mask0 == 0xfffffffC.toInt()) {
            ConverterBuyModel(
                resultCode,
                resultMsg
            )
        } else {
            // The constructor's extra Int takes mask0 and the marker slot takes null, and the
            // lookup is kept in constructorRef for later calls.
            val localConstructor: Constructor<ConverterBuyModel> = this.constructorRef ?:
                ConverterBuyModel::class.java.getDeclaredConstructor(Integer.TYPE, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                resultCode,
                resultMsg,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConverterBuyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("resultCode")
        intAdapter.toJson(writer, value_.resultCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value_.resultMsg)
        writer.endObject()
    }
}
