/*
 * Converts between a payment-check JSON object and PaymentCheckData with Moshi, mapping fourteen
 * JSON keys to properties. fromJson matches each key against the options table, reads its value
 * with one of five delegate adapters and clears that key's bit in mask0. It then builds the object
 * through the primary constructor when every tracked key was seen, or else through a
 * default-argument constructor found by reflection and cached. toJson writes all fourteen keys in
 * table order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentCheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentCheckDataJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentCheckData>() {
    /**
     * selectName returns the index in this list, and fromJson uses that same index as the when
     * branch and as the mask0 bit, so adding or reordering a key means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ResultCode", "ResultDescription", "account", "account2", "action", "amount",
        "customer_account", "customer_id", "end_date", "msisdn", "payment_type",
        "result_code", "result_text", "service_id"
    )

    /**
     * Boxed Int adapter for ResultCode; it is the only numeric field whose null result is stored
     * rather than rejected.
     */
    private val resultCodeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "resultCode2")

    /**
     * Shared by all eight String properties; each call site checks for a null result itself.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resultDescription")

    private val amountAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "amount")

    /**
     * Primitive int adapter shared by payment_type, result_code and service_id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "paymentType")

    /**
     * A null result_text value is stored as is, without an exception or a mask bit.
     */
    private val resultTextAdapter: JsonAdapter<ResultText?> =
        moshi.adapter(ResultText::class.java, emptySet(), "resultText")

    /**
     * Filled on the first object that lacks a key, so later ones skip getDeclaredConstructor;
     * volatile makes the stored value visible to other threads.
     */
    @Volatile
    private var cachedConstructor: Constructor<PaymentCheckData>? = null

    /**
     * Every known key except ResultCode and result_text must hold a non-null value, and a repeated
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PaymentCheckData {
        var resultCode2: Int? = null
        var resultDescription: String? = null
        var account: String? = null
        var account2: String? = null
        var action: String? = null
        var amount: Double? = 0.0
        var customerAccount: String? = null
        var customerId: String? = null
        var endDate: String? = null
        var msisdn: String? = null
        var paymentType: Int? = 0
        var resultCode: Int? = 0
        var resultText: ResultText? = null
        var serviceId: Int? = 0
        // One bit per options index, all set at the start, and reading key n clears bit n.
        // Example: if only amount (index 5) is missing, mask0 ends as 0xFFFFD020, which is not the
        // all-read value 0xFFFFD000, so the reflective path is taken.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Clears bit 0 even when the value read is null, so an explicit null counts as
                // present.
                0 -> { resultCode2 = resultCodeAdapter.fromJson(reader);        mask0 = mask0 and 0x1.inv() }
                1 -> { resultDescription = stringAdapter.fromJson(reader)
                    // A null result stops parsing with an exception that names the Kotlin property
                    // and the JSON key; every non-null field below follows the same pattern.
                    if (resultDescription == null) throw Util.unexpectedNull("resultDescription", "ResultDescription", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> { account = stringAdapter.fromJson(reader)
                    if (account == null) throw Util.unexpectedNull("account", "account", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> { account2 = stringAdapter.fromJson(reader)
                    if (account2 == null) throw Util.unexpectedNull("account2", "account2", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> { action = stringAdapter.fromJson(reader)
                    if (action == null) throw Util.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> { amount = amountAdapter.fromJson(reader)
                    if (amount == null) throw Util.unexpectedNull("amount", "amount", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> { customerAccount = stringAdapter.fromJson(reader)
                    if (customerAccount == null) throw Util.unexpectedNull("customerAccount", "customer_account", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> { customerId = stringAdapter.fromJson(reader)
                    if (customerId == null) throw Util.unexpectedNull("customerId", "customer_id", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> { endDate = stringAdapter.fromJson(reader)
                    if (endDate == null) throw Util.unexpectedNull("endDate", "end_date", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> { msisdn = stringAdapter.fromJson(reader)
                    if (msisdn == null) throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> { paymentType = intAdapter.fromJson(reader)
                    if (paymentType == null) throw Util.unexpectedNull("paymentType", "payment_type", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> { resultCode = intAdapter.fromJson(reader)
                    if (resultCode == null) throw Util.unexpectedNull("resultCode", "result_code", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                // No bit is cleared, so bit 12 stays set, and the all-read value compared below
                // includes it.
                12 -> { resultText = resultTextAdapter.fromJson(reader) }
                13 -> { serviceId = intAdapter.fromJson(reader)
                    if (serviceId == null) throw Util.unexpectedNull("serviceId", "service_id", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                else -> {}
            }
        }
        reader.endObject()

        // Every field except resultText has been read: the primary constructor can be used directly
        return if (mask0 == 0xffffd000.toInt()) {
            // The casts and !! cannot fail here, because each of these bits was cleared only after
            // its null check passed.
            PaymentCheckData(
                resultCode2,
                resultDescription as String,
                account as String,
                account2 as String,
                action as String,
                amount!!,
                customerAccount as String,
                customerId as String,
                endDate as String,
                msisdn as String,
                paymentType!!,
                resultCode!!,
                resultText,
                serviceId!!
            )
        } else {
            // The parameter types are the fourteen property types followed by the int mask and the
            // marker type. For each parameter whose mask bit is set, Kotlin's default-argument
            // constructor uses the declared default instead of the value passed. If no such
            // signature exists, getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = cachedConstructor ?: PaymentCheckData::class.java
                .getDeclaredConstructor(
                    Int::class.javaObjectType,           // resultCode2
                    String::class.java,                  // resultDescription
                    String::class.java,                  // account
                    String::class.java,                  // account2
                    String::class.java,                  // action
                    Double::class.java,                  // amount
                    String::class.java,                  // customerAccount
                    String::class.java,                  // customerId
                    String::class.java,                  // endDate
                    String::class.java,                  // msisdn
                    Int::class.java,                     // paymentType primitive
                    Int::class.java,                     // resultCode primitive
                    ResultText::class.java,              // resultText
                    Int::class.java,                     // serviceId primitive
                    Int::class.java,                     // mask0
                    Util.DEFAULT_CONSTRUCTOR_MARKER      // DefaultConstructorMarker
                )
                .also { cachedConstructor = it }

            // Arguments must follow the same order as the lookup above. The trailing null fills
            // the marker slot, and locals for unread keys are passed with their initial values.
            localConstructor.newInstance(
                resultCode2,
                resultDescription,
                account,
                account2,
                action,
                amount,
                customerAccount,
                customerId,
                endDate,
                msisdn,
                paymentType,
                resultCode,
                resultText,
                serviceId,
                mask0,
                null
            )
        }
    }

    /**
     * Writes a non-null value as one object; of its fields, only resultCode2 and resultText can be
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentCheckData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultCode");      resultCodeAdapter.toJson(writer, value_.resultCode2)
        writer.name("ResultDescription")
        stringAdapter.toJson(writer, value_.resultDescription)

        writer.name("account");         stringAdapter.toJson(writer, value_.account)
        writer.name("account2");        stringAdapter.toJson(writer, value_.account2)
        writer.name("action");          stringAdapter.toJson(writer, value_.action)
        writer.name("amount");          amountAdapter.toJson(writer, value_.amount)
        writer.name("customer_account"); stringAdapter.toJson(writer, value_.customerAccount)
        writer.name("customer_id");     stringAdapter.toJson(writer, value_.customerId)
        writer.name("end_date");        stringAdapter.toJson(writer, value_.endDate)
        writer.name("msisdn");          stringAdapter.toJson(writer, value_.msisdn)
        writer.name("payment_type");    intAdapter.toJson(writer, value_.paymentType)
        writer.name("result_code");     intAdapter.toJson(writer, value_.resultCode)
        writer.name("result_text");     resultTextAdapter.toJson(writer, value_.resultText)
        writer.name("service_id");      intAdapter.toJson(writer, value_.serviceId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentCheckData)"
}
