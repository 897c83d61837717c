/*
 * Converts the payment-creation model to and from JSON with Moshi. fromJson walks the object's
 * keys against a fixed name table and hands each value to a String, Int or ResultText adapter. It
 * also records in a bitmask which of the eighteen fields appeared. If every field appeared, it
 * builds the model directly; otherwise it builds it through a cached reflective constructor that
 * receives the mask. toJson writes the same eighteen keys in table order, and the delegate
 * adapters and cached constructor are the only state kept between calls.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreatePaymentModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreatePaymentModel>() {
    /**
     * The position of each name in this list is the index selectName returns, so each name must
     * keep the same index as its branch in fromJson. "ResultCode" and "result_code" are distinct
     * keys that feed different properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account", "account2",
        "account_account", "action", "amount", "clnt_id", "commission_amount",
        "commission_rate", "commission_type", "customer_id", "payment_type", "msisdn",
        "operation_id", "result_code", "result_text", "service_id", "ResultCode",
        "ResultDescription")

    /**
     * One instance serves every String property; the trailing name only labels the request and
     * does not choose a JSON key.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "account")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as a
     * null Int instead of failing the way a primitive int would.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "clntId")

    private val resultTextAdapter: JsonAdapter<ResultText?> =
        moshi.adapter(ResultText::class.java, emptySet(), "resultText")

    @Volatile
    private var constructorRef: Constructor<CreatePaymentModel>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CreatePaymentModel").append(')')
    }

    override fun fromJson(reader: JsonReader): CreatePaymentModel {
        var account: String? = null
        var account2: String? = null
        var accountAccount: String? = null
        var action: String? = null
        var amount: String? = null
        var clntId: Int? = null
        var commissionAmount: String? = null
        var commissionRate: String? = null
        var commissionType: String? = null
        var customerId: Int? = null
        var paymentType: Int? = null
        var msisdn: String? = null
        var operationId: Int? = null
        var resultCode: Int? = null
        var resultText: ResultText? = null
        var serviceId: String? = null
        var resultCodes: Int? = null
        var resultDescription: String? = null
        // Starts at -1, with all 32 bits set. Each recognised key clears its own bit, from bit 0
        // for "account" to bit 17 for "ResultDescription". A key present with a JSON null still
        // clears its bit, and a repeated key just overwrites the variable.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options, so both the name and its whole value are
            // skipped to keep the reader positioned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    account = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    account2 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    accountAccount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    action = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    amount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    clntId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    commissionAmount = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    commissionRate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    commissionType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    customerId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    paymentType = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    operationId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    resultCode = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    resultText = resultTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    serviceId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    resultCodes = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    resultDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffc0000 is the mask with bits 0 to 17 all cleared, which happens only when all
        // eighteen keys were seen. For example, a body with only "account" and "amount" clears
        // bits 0 and 4, leaving 0xffffffee, so the reflective path runs.
        if (mask0 == 0xfffc0000.toInt()) {
            return CreatePaymentModel(
                account = account,
                account2 = account2,
                accountAccount = accountAccount,
                action = action,
                amount = amount,
                clntId = clntId,
                commissionAmount = commissionAmount,
                commissionRate = commissionRate,
                commissionType = commissionType,
                customerId = customerId,
                paymentType = paymentType,
                msisdn = msisdn,
                operationId = operationId,
                resultCode = resultCode,
                resultText = resultText,
                serviceId = serviceId,
                ResultCodes = resultCodes,
                resultDescription = resultDescription,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<CreatePaymentModel>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the eighteen property types followed by a primitive int
                // mask and the marker type, the shape Kotlin gives the synthetic constructor
                // behind default arguments. It must match the model's declared order exactly, or
                // getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = CreatePaymentModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, ResultText::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor!!
            }
            // Set bits in mask0 tell the constructor which arguments to replace with the class's
            // defaults, so the null locals for absent fields are ignored. The trailing null fills
            // the marker slot.
            return localConstructor.newInstance(
                account, account2,
                accountAccount, action, amount, clntId, commissionAmount, commissionRate,
                commissionType, customerId, paymentType, msisdn, operationId, resultCode,
                resultText, serviceId, resultCodes, resultDescription, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CreatePaymentModel?) {
        // A null model is refused instead of being written as JSON null; callers that need null
        // support wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in table order, including keys whose property is null. The
        // "ResultCode" value comes from ResultCodes, which is separate from resultCode written
        // under "result_code".
        writer.beginObject()
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("account2")
        stringAdapter.toJson(writer, value.account2)
        writer.name("account_account")
        stringAdapter.toJson(writer, value.accountAccount)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("clnt_id")
        intAdapter.toJson(writer, value.clntId)
        writer.name("commission_amount")
        stringAdapter.toJson(writer, value.commissionAmount)
        writer.name("commission_rate")
        stringAdapter.toJson(writer, value.commissionRate)
        writer.name("commission_type")
        stringAdapter.toJson(writer, value.commissionType)
        writer.name("customer_id")
        intAdapter.toJson(writer, value.customerId)
        writer.name("payment_type")
        intAdapter.toJson(writer, value.paymentType)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("operation_id")
        intAdapter.toJson(writer, value.operationId)
        writer.name("result_code")
        intAdapter.toJson(writer, value.resultCode)
        writer.name("result_text")
        resultTextAdapter.toJson(writer, value.resultText)
        writer.name("service_id")
        stringAdapter.toJson(writer, value.serviceId)
        writer.name("ResultCode")
        intAdapter.toJson(writer, value.ResultCodes)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value.resultDescription)
        writer.endObject()
    }
}
