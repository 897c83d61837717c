/*
 * Converts BodyTempPayment to and from a JSON object with the single key amount. fromJson skips
 * other keys and notes with one mask bit whether amount appeared. It picks the plain constructor
 * if amount appeared and the cached reflected default-argument constructor if not.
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
class BodyTempPaymentJsonAdapter(moshi: Moshi) : JsonAdapter<BodyTempPayment>() {
    /**
     * selectName returns 0 for amount and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "amount")

    /**
     * Filled on the first read that lacks amount and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<BodyTempPayment>? = null

    /**
     * The capacity of 37 equals the length of the finished string.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("BodyTempPayment").append(')') }

    override fun fromJson(reader: JsonReader): BodyTempPayment {
        var result: BodyTempPayment? = null
        var amount: Int? = null
        // Bit 0 is cleared only when the amount key is read.
        var mask = -1
        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        amount = nullableIntAdapter.fromJson(this)
                        // An explicit JSON null clears the bit too, so amount stays null instead
                        // of becoming 0.
                        mask = mask and 1.inv()
                    }
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // 0xFFFFFFFE means bit 0 was cleared, so amount was present.
        if (mask == 0xFFFFFFFE.toInt()) {
            // Every field was present, call the constructor directly
            result = BodyTempPayment(
                amount = amount)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            BodyTempPayment::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Example: for the input {} the mask stays -1, bit 0 is set, and the constructor uses
            // the default 0.
            result = localConstructor.newInstance(
                amount,
                mask,
                null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: BodyTempPayment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
