/*
 * Converts ReconnectTariffModel to and from a JSON object with the keys resultCode and resultMsg.
 * fromJson reads the keys in any order and uses a bit mask to track which ones appeared. It then
 * builds the object directly or, if a key was missing, through the reflected default-argument
 * constructor, which it caches in constructorRef.
 */
package tj.tcell.mytcell.data.remote.model.tariff.reconnect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier",
    "FunctionName")
class ReconnectTariffModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReconnectTariffModel>() {
    /**
     * selectName returns 0 for resultCode, 1 for resultMsg, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "resultCode")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resultMsg")

    /**
     * Looked up once and then reused. A race between threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReconnectTariffModel>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ReconnectTariffModel").append(')') }

    override fun fromJson(reader: JsonReader): ReconnectTariffModel {
        var result: ReconnectTariffModel? = null
        var resultCode: Int? = null
        var resultMsg: String? = null
        // All bits set means both fields still count as missing. Bit 0 stands for resultCode and
        // bit 1 for resultMsg.
        var mask = -1
        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        resultCode = nullableIntAdapter.fromJson(this)
                        // The bit is cleared even when the value is JSON null, so an explicit null
                        // is kept rather than replaced by the default.
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        resultMsg = nullableStringAdapter.fromJson(this)
                        mask = mask and 2.inv()
                    }
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, so both keys were seen.
        if (mask == 0xFFFFFFFC.toInt()) {
            // Every field was present, call the constructor directly
            result = ReconnectTariffModel(
                resultCode = resultCode,
                resultMsg = resultMsg)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            ReconnectTariffModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Example: if only resultCode is present, mask is 0xFFFFFFFE. Bit 1 is still set, so
            // resultMsg gets its default empty string instead of the passed null.
            result = localConstructor.newInstance(
                resultCode,
                resultMsg,
                mask,
                null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ReconnectTariffModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultCode")
        nullableIntAdapter.toJson(writer, value.resultCode)
        writer.name("resultMsg")
        nullableStringAdapter.toJson(writer, value.resultMsg)
        writer.endObject()
    }
}
