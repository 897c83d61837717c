/*
 * Converts Detail to and from JSON, mapping the wire keys err_code and err_msg to errCode and
 * errMsg. fromJson reads both through boxed Int and String adapters and clears bit 0 or 1 of mask0
 * for each key it sees. It then chooses between the plain constructor and a cached reflective one
 * that fills in defaults. toJson writes both keys in order, nulls included.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.buypoint

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailJsonAdapter(moshi: Moshi) : JsonAdapter<Detail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("err_code", "err_msg")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.javaObjectType, emptySet(), "errCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errMsg")

    @Volatile
    private var constructorRef: Constructor<Detail>? = null

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(Detail)") }

    override fun fromJson(reader: JsonReader): Detail {
        var result0: Int? = null
        var result1: String? = null
        // Example: if only err_msg is present, mask0 goes from -1 to 0xfffffffd, so errCode takes
        // its default 0 through the reflective constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result0 = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped, both name and value, so the loop stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark absent properties; the synthetic constructor fills in their defaults.
        return if (mask0 == 0xfffffffc.toInt()) {
            Detail(
                errCode = result0,
                errMsg = result1
            )
        } else {
            // The parameter types must match Detail's properties in declaration order, followed by
            // the Int mask and the marker type, or getDeclaredConstructor throws.
            val localConstructor = constructorRef ?: (Detail::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            localConstructor.newInstance(result0,result1,mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: Detail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("err_code")
        intAdapter.toJson(writer, value_.errCode)
        writer.name("err_msg")
        stringAdapter.toJson(writer, value_.errMsg)
        writer.endObject()
    }
}
