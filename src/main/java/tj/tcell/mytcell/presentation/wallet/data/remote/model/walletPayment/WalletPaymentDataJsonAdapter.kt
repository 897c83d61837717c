/*
 * Reads and writes WalletPaymentData as a JSON object with seventeen keys, delegating each value
 * to one of four Moshi adapters that are shared by fields of the same type. fromJson walks the
 * object once, keeping one local per property and a bitmask of which keys appeared. When every key
 * was present it calls the primary constructor; otherwise it calls the Kotlin default-arguments
 * constructor, which it looks up by reflection once and caches. toJson always writes all seventeen
 * keys in the same fixed order as the options table.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("unused")
class WalletPaymentDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletPaymentData>() {

    /**
     * Key order here fixes the index that selectName returns: index n is handled by branch n in
     * fromJson and clears bit n of the mask. Inserting or reordering a key means renumbering the
     * branches and mask bits to match. "ResultCode" and "result_code" are distinct keys feeding
     * two different properties.
     */
    private val options = JsonReader.Options.of(
        "ResultCode",
        "ResultDescription",
        "account",
        "account2",
        "action",
        "amount",
        "commission_amount",
        "commission_rate",
        "commission_type",
        "customer_account",
        "customer_id",
        "msisdn",
        "operation_id",
        "payment_type",
        "result_code",
        "result_text",
        "service_id"
    )

    /**
     * One instance serves all five Int properties: ResultCode, commission_type, operation_id,
     * payment_type and result_code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "resultCode2"
    )

    /**
     * One instance decodes and encodes all ten String properties, even though it is requested
     * under a single property name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "resultDescription2"
    )

    /**
     * Used only for commission_amount.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType,
        emptySet(),
        "commissionAmount"
    )

    /**
     * Delegates the nested result_text value to whatever adapter Moshi resolves for ResultText.
     */
    private val resultTextAdapter: JsonAdapter<ResultText> = moshi.adapter(
        ResultText::class.java,
        emptySet(),
        "resultText"
    )

    @Volatile
    private var cachedConstructor: Constructor<WalletPaymentData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(WalletPaymentData)"
    }

    override fun fromJson(
        reader: JsonReader
    ): WalletPaymentData {
        // Requires the reader to be positioned at a JSON object; anything else makes beginObject
        // throw.
        reader.beginObject()

        // The 0 and 0.0 starting values are placeholders. If the key never appears, its mask bit
        // stays set and the constructor's own default replaces them.
        var resultCode2: Int? = 0
        var resultDescription2: String? = null
        var account: String? = null
        var account2: String? = null
        var action: String? = null
        var amount: String? = null
        var commissionAmount: Double? = 0.0
        var commissionRate: String? = null
        var commissionType: Int? = 0
        var customerAccount: String? = null
        var customerId: String? = null
        var msisdn: String? = null
        var operationId: Int? = 0
        var paymentType: Int? = 0
        var resultCode: Int? = 0
        var resultText: ResultText? = null
        var serviceId: String? = null
        // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults
        var mask = -1

        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values and ignored, so extra
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Each branch reads its value with the shared adapter and throws if the JSON
                    // value is null, so no property accepts an explicit null. A repeated key
                    // simply overwrites the earlier value. This branch clears bit 0 (value 1),
                    // matching options index 0.
                    resultCode2 = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "resultCode2",
                        "ResultCode",
                        reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    resultDescription2 = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "resultDescription2",
                            "ResultDescription",
                            reader
                        )
                    mask = mask and 2.inv()
                }

                2 -> {
                    account = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "account",
                        "account",
                        reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    account2 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "account2",
                        "account2",
                        reader
                    )
                    mask = mask and 8.inv()
                }

                4 -> {
                    action = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "action",
                        "action",
                        reader
                    )
                    mask = mask and 16.inv()
                }

                5 -> {
                    amount = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "amount",
                        "amount",
                        reader
                    )
                    mask = mask and 32.inv()
                }

                6 -> {
                    commissionAmount = doubleAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "commissionAmount",
                            "commission_amount",
                            reader
                        )
                    mask = mask and 64.inv()
                }

                7 -> {
                    commissionRate = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "commissionRate",
                            "commission_rate",
                            reader
                        )
                    mask = mask and 128.inv()
                }

                8 -> {
                    commissionType = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "commissionType",
                            "commission_type",
                            reader
                        )
                    mask = mask and 256.inv()
                }

                9 -> {
                    customerAccount = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "customerAccount",
                            "customer_account",
                            reader
                        )
                    mask = mask and 512.inv()
                }

                10 -> {
                    customerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "customerId",
                        "customer_id",
                        reader
                    )
                    mask = mask and 1024.inv()
                }

                11 -> {
                    msisdn = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "msisdn",
                        "msisdn",
                        reader
                    )
                    mask = mask and 2048.inv()
                }

                12 -> {
                    operationId = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "operationId",
                        "operation_id",
                        reader
                    )
                    mask = mask and 4096.inv()
                }

                13 -> {
                    paymentType = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "paymentType",
                        "payment_type",
                        reader
                    )
                    mask = mask and 8192.inv()
                }

                14 -> {
                    resultCode = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "resultCode",
                        "result_code",
                        reader
                    )
                    mask = mask and 16384.inv()
                }

                15 -> {
                    // The whole nested value is consumed by the ResultText adapter before the loop
                    // moves to the next key.
                    resultText = resultTextAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "resultText",
                            "result_text",
                            reader
                        )
                    mask = mask and 32768.inv()
                }

                16 -> {
                    serviceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "serviceId",
                        "service_id",
                        reader
                    )
                    // The last key, index 16, clears bit 16 (65536), the highest of the seventeen
                    // bits in use.
                    mask = mask and 65536.inv()
                }
            }
        }
        // Consumes the closing brace, so the reader is left positioned after this object for the
        // caller.
        reader.endObject()

        // -131072 is -1 with bits 0 through 16 cleared (that is, -2^17), so this branch runs only
        // when all seventeen keys were seen. Every local is then non-null and the casts just
        // unwrap them. Example: JSON holding only "amount" leaves mask = -1 and not 32 = -33,
        // which goes to the else branch.
        return if (mask == -131072) {
            WalletPaymentData(
                resultCode2 as Int,
                resultDescription2 as String,
                account as String,
                account2 as String,
                action as String,
                amount as String,
                commissionAmount as Double,
                commissionRate as String,
                commissionType as Int,
                customerAccount as String,
                customerId as String,
                msisdn as String,
                operationId as Int,
                paymentType as Int,
                resultCode as Int,
                resultText as ResultText,
                serviceId as String
            )
        } else {
            // At least one key was missing. Call the synthetic constructor Kotlin emits for
            // default arguments: its extra Int is the mask of parameters to default, and its last
            // parameter is a marker.
            var constructor = cachedConstructor
            if (constructor == null) {
                // This parameter list must mirror WalletPaymentData's primary constructor in order
                // and types, followed by the Int mask and the DefaultConstructorMarker. Any change
                // to that class's properties requires updating this list and the newInstance
                // arguments together.
                constructor = WalletPaymentData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    ResultText::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            }
            // Locals for missing keys are still passed as null or 0, but their set mask bits make
            // the constructor use the declared defaults instead. The trailing null fills the
            // marker slot.
            constructor.newInstance(
                resultCode2,
                resultDescription2,
                account,
                account2,
                action,
                amount,
                commissionAmount,
                commissionRate,
                commissionType,
                customerAccount,
                customerId,
                msisdn,
                operationId,
                paymentType,
                resultCode,
                resultText,
                serviceId,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WalletPaymentData?
    ) {
        // A null value is rejected outright; callers that need to write null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seventeen keys are written every time in options order. Output read back by fromJson
        // therefore takes the all-present branch and the primary constructor.
        writer.beginObject()
        writer.name("ResultCode")
        intAdapter.toJson(writer, value_.resultCode2)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value_.resultDescription2)
        writer.name("account")
        stringAdapter.toJson(writer, value_.account)
        writer.name("account2")
        stringAdapter.toJson(writer, value_.account2)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("commission_amount")
        doubleAdapter.toJson(writer, value_.commissionAmount)
        writer.name("commission_rate")
        stringAdapter.toJson(writer, value_.commissionRate)
        writer.name("commission_type")
        intAdapter.toJson(writer, value_.commissionType)
        writer.name("customer_account")
        stringAdapter.toJson(writer, value_.customerAccount)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value_.customerId)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("operation_id")
        intAdapter.toJson(writer, value_.operationId)
        writer.name("payment_type")
        intAdapter.toJson(writer, value_.paymentType)
        writer.name("result_code")
        intAdapter.toJson(writer, value_.resultCode)
        writer.name("result_text")
        resultTextAdapter.toJson(writer, value_.resultText)
        writer.name("service_id")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.endObject()
    }
}
