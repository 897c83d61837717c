/*
 * Reads and writes TrafficTransferData as a JSON object whose resultCode and resultMsg keys are
 * both optional. fromJson clears one mask bit per field it finds: bit 0 for resultCode and bit 1
 * for resultMsg. When both were present it calls the ordinary constructor. Otherwise a cached
 * reflective constructor applies the declared defaults for the fields whose bits are still set. A
 * JSON null for either field is an error rather than a default.
 */
package tj.tcell.mytcell.data.remote.model.trafficTransfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TrafficTransferDataJsonAdapter(moshi: Moshi) : JsonAdapter<TrafficTransferData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "resultCode")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultMsg")

    /**
     * Filled the first time the defaults path runs and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<TrafficTransferData>? = null

    override fun fromJson(reader: JsonReader): TrafficTransferData {
        reader.beginObject()
        // Starts at 0 rather than null; if the key is absent, the mask still routes the call
        // through the defaults constructor.
        var resultCode: Int? = 0
        var resultMsg: String? = null
        var mask = -1
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // 0xFFFFFFFC means bits 0 and 1 are both cleared, so both keys were read.
                return if (mask == 0xFFFFFFFC.toInt()) {
                    TrafficTransferData(resultCode as Int, resultMsg as String)
                } else {
                    // For example, {"resultCode":3} leaves the mask at 0xFFFFFFFE. Bit 1 is still
                    // set, so the constructor fills resultMsg with its default while keeping
                    // resultCode 3.
                    val localConstructor =
                        constructorRef ?: TrafficTransferData::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).apply { constructorRef = this }
                    localConstructor.newInstance(resultCode, resultMsg, mask, null)
                }
            }
            // Unknown keys are skipped, and a key seen twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val res = intAdapter.fromJson(reader)
                    if (res == null) {
                        throw Util.unexpectedNull("resultCode", "resultCode", reader)
                    } else {
                        resultCode = res
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    val res = stringAdapter.fromJson(reader)
                    if (res == null) {
                        throw Util.unexpectedNull("resultMsg", "resultMsg", reader)
                    } else {
                        resultMsg = res
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: TrafficTransferData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("resultCode")
        intAdapter.toJson(writer, value_.resultCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value_.resultMsg)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TrafficTransferData").append(')')
    }
}
