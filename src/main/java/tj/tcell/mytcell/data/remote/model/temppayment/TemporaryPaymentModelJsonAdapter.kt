/*
 * Converts TemporaryPaymentModel to and from a JSON object with the keys resultCode and resultMsg.
 * fromJson walks the keys in any order and skips unknown ones. It clears one mask bit per key
 * read, then calls either the plain constructor or the cached reflected default-argument
 * constructor. toJson writes both keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.temppayment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier",
    "FunctionName")
class TemporaryPaymentModelJsonAdapter(moshi: Moshi) : JsonAdapter<TemporaryPaymentModel>() {
    /**
     * The option indices 0 and 1 match the mask bits 0 and 1 cleared below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "resultCode")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resultMsg")

    /**
     * Cached after the first read that lacks a key. Being volatile, the cached value is visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TemporaryPaymentModel>? = null

    /**
     * The capacity of 43 equals the length of the finished string.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("TemporaryPaymentModel").append(')') }

    override fun fromJson(reader: JsonReader): TemporaryPaymentModel {
        var result: TemporaryPaymentModel? = null
        var resultCode: Int? = null
        var resultMsg: String? = null
        // Starts as all ones, so every field counts as missing until its key is read.
        var mask = -1
        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        resultCode = nullableIntAdapter.fromJson(this)
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        resultMsg = nullableStringAdapter.fromJson(this)
                        // Like resultCode, an explicit null clears this bit and is kept as null.
                        mask = mask and 2.inv()
                    }
                    -1 -> {
                        // Unknown keys and their values, including nested ones, are dropped.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // Both bits are cleared only when both keys were read.
        if (mask == 0xFFFFFFFC.toInt()) {
            // Every field was present, call the constructor directly
            result = TemporaryPaymentModel(
                resultCode = resultCode,
                resultMsg = resultMsg)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            TemporaryPaymentModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Example: if only resultMsg is present, mask is 0xFFFFFFFD. Bit 0 is still set, so
            // resultCode becomes 0.
            result = localConstructor.newInstance(
                resultCode,
                resultMsg,
                mask,
                null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: TemporaryPaymentModel?) {
        // Only non-null values are written here. A null value throws instead of producing JSON
        // null.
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
