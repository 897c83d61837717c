/*
 * Converts GetTemporaryModel to and from a JSON object with the key paymentVals. It reads that
 * key's array through a List<Integer> adapter from Moshi and skips every other key. If the key is
 * missing, it builds the object through the cached reflected default-argument constructor, so
 * paymentVals becomes an empty list.
 */
package tj.tcell.mytcell.data.remote.model.temppayment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier",
    "FunctionName")
class GetTemporaryModelJsonAdapter(moshi: Moshi) : JsonAdapter<GetTemporaryModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentVals")

    /**
     * The parameterized type asks Moshi for an adapter that reads a JSON array into a list of
     * boxed integers.
     */
    private val listOfNullableIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "paymentVals")


    @Volatile
    private var constructorRef: Constructor<GetTemporaryModel>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("GetTemporaryModel").append(')')
            }

    override fun fromJson(reader: JsonReader): GetTemporaryModel {
        var result: GetTemporaryModel? = null
        var paymentVals: List<Int>? = null
        // Bit 0 tracks paymentVals: it stays set until that key is read.
        var mask = -1
        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        paymentVals = listOfNullableIntAdapter.fromJson(this)
                        // A JSON null here clears the bit and keeps null rather than the
                        // empty-list default.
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
        // 0xFFFFFFFE means only bit 0 was cleared, so the key was present.
        if (mask == 0xFFFFFFFE.toInt()) {
            // Every field was present, call the constructor directly
            result = GetTemporaryModel(
                paymentVals = paymentVals)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            GetTemporaryModel::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Example: {"other":1} leaves the mask at -1, so paymentVals takes its default empty
            // list.
            result = localConstructor.newInstance(
                paymentVals,
                mask,
                null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetTemporaryModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentVals")
        listOfNullableIntAdapter.toJson(writer, value.paymentVals)
        writer.endObject()
    }
}
