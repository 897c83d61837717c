/*
 * Reads and writes HistoryModel as a JSON object with keys OperationInfo, ResultCode and
 * ResultDescription. The list goes through a Moshi adapter for a List parameterized by
 * OperationInfo, and the other two go through nullable Int and String adapters. Reading tracks the
 * keys it has seen in a bitmask. If all three are present, the constructor is called directly.
 * Otherwise a cached, reflectively found constructor fills in the missing values with their
 * defaults. Writing emits all three keys in that order.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class HistoryModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HistoryModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("OperationInfo", "ResultCode", "ResultDescription")

    /**
     * Built from a parameterized List type so that each element is decoded with the OperationInfo
     * adapter Moshi supplies.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val nullableListOfNullableOperationInfoAdapter:
            JsonAdapter<List<OperationInfo?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OperationInfo::class.java), emptySet(),
            "paymentInfo")

    @OptIn(ExperimentalStdlibApi::class)
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "resultCode")

    @OptIn(ExperimentalStdlibApi::class)
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resultDescription")

    /**
     * Cached after the first reflective lookup so that later partial objects skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<HistoryModel>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): HistoryModel {
        var paymentInfo: List<OperationInfo?>? = null
        var resultCode: Int? = null
        var resultDescription: String? = null
        // Bit 0 tracks OperationInfo, bit 1 ResultCode and bit 2 ResultDescription; a set bit
        // means that parameter still takes its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paymentInfo = nullableListOfNullableOperationInfoAdapter.fromJson(reader)
                    // Cleared even for an explicit JSON null, so a null list is kept rather than
                    // replaced by the empty-list default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    resultCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    resultDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8; if only ResultDescription is missing, the mask is
        // -5, bit 2 stays set, and the defaults constructor supplies an empty string.
        if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly
            return HistoryModel(
                paymentInfo = paymentInfo,
                resultCode = resultCode,
                resultDescription = resultDescription
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HistoryModel> =
            this.constructorRef ?:
                HistoryModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The parameter types in the lookup above must match HistoryModel's constructor order
            // (list, Int, String), followed by the int mask and the marker, which is passed as
            // null.
            return localConstructor.newInstance(
                paymentInfo,
                resultCode,
                resultDescription,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HistoryModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether null fields actually appear in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("OperationInfo")
        nullableListOfNullableOperationInfoAdapter.toJson(writer, value_.paymentInfo)
        writer.name("ResultCode")
        nullableIntAdapter.toJson(writer, value_.resultCode)
        writer.name("ResultDescription")
        nullableStringAdapter.toJson(writer, value_.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HistoryModel").append(')')
    }
}
