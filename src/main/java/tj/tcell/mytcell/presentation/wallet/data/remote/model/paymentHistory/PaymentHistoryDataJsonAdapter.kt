/*
 * Reads and writes the payment-history response object with the keys OperationInfo, ResultCode and
 * ResultDescription, and hands the operations array to a list adapter. fromJson clears one mask
 * bit per key found. When any key is absent, it builds the object through the default-argument
 * constructor so the defaults declared in PaymentHistoryData apply, and that constructor is cached
 * across calls. toJson always writes all three keys.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentHistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentHistoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentHistoryData>() {
    /**
     * Indices 0 to 2 map to the when branches, the mask bits and the constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "OperationInfo",
        "ResultCode",
        "ResultDescription",
    )

    /**
     * Decodes the JSON array element by element with whatever adapter Moshi resolves for
     * OperationInfo; a JSON null for the whole list throws instead.
     */
    private val operationInfoAdapter: JsonAdapter<List<OperationInfo>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OperationInfo::class.java,
        ),

        emptySet(),
        "operationInfo",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,

        emptySet(),

        "resultCode",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,

        emptySet(),

        "resultDescription",
    )

    @Volatile
    private var cachedConstructor: Constructor<PaymentHistoryData>? = null

    override fun fromJson(reader: JsonReader): PaymentHistoryData? {
        var operationInfo: List<OperationInfo>? = null
        var resultCode: Int? = 0
        var resultDescription: String? = null
        // All bits start set, and bits 0 to 2 are cleared as the three keys are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    operationInfo = operationInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "operationInfo",
                        "OperationInfo",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resultCode",
                        "ResultCode",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    resultDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resultDescription",
                        "ResultDescription",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three keys were read, so the plain constructor runs.
        if (mask0 == 0xfffffff8.toInt()) {
            return PaymentHistoryData(
                operationInfo = operationInfo!!,
                resultCode = resultCode!!,
                resultDescription = resultDescription!!,
            )
        } else {
            val localConstructor: Constructor<PaymentHistoryData> =
                this.cachedConstructor ?: PaymentHistoryData::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.cachedConstructor = it }

            // For example, a body with only ResultCode leaves mask0 at 0xfffffffd with bits 0 and
            // 2 set, so operationInfo becomes an empty list and resultDescription takes its
            // declared default.
            return localConstructor.newInstance(
                operationInfo,
                resultCode,
                resultDescription,
                mask0,
                null,
            )
        }
    }

    /**
     * Null input throws; otherwise all three keys are written in options order.
     */
    override fun toJson(writer: JsonWriter, `value`: PaymentHistoryData?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("OperationInfo")
        operationInfoAdapter.toJson(writer, `value`.operationInfo)
        writer.name("ResultCode")
        intAdapter.toJson(writer, `value`.resultCode)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, `value`.resultDescription)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(PaymentHistoryData)") }
}
