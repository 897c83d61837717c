/*
 * Converts QrPeymentCreateData to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object key by key, matches each name against options, decodes the value with the
 * shared String, Int or ResultText adapter, and clears that property's bit in a mask. Once the
 * object closes, a mask with all fifteen bits cleared takes the plain constructor. Any other mask
 * goes to Kotlin's defaults constructor, which is looked up by reflection and cached in
 * constructorRef. toJson writes every property back under the same keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrPaymentCreate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to look up the three delegate adapters during construction; it
 * is not kept as a field.
 */
class QrPeymentCreateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QrPeymentCreateData>() {

    @Volatile
    private var constructorRef: Constructor<QrPeymentCreateData>? = null

    /**
     * An entry's position here is both the index that selectName returns and the bit it clears, so
     * key i clears bit 1 shl i. Reordering this list without changing the when branches and bit
     * constants would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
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
     * One adapter serves all nine String properties; the last argument names only the first
     * property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "account"
    )

    /**
     * Shared by the five Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "commissionAmount"
    )

    /**
     * Reads and writes the nested result_text object through the adapter Moshi supplies for
     * ResultText.
     */
    private val resultTextAdapter: JsonAdapter<ResultText> = moshi.adapter(
        ResultText::class.java,
        emptySet(),
        "resultText"
    )

    /**
     * Keys may arrive in any order, and unknown keys are skipped. If a key appears twice, the last
     * value wins; its bit is simply cleared again. A JSON null for any listed key throws the
     * exception built by Util.unexpectedNull, which names both the property and the key.
     */
    override fun fromJson(reader: JsonReader): QrPeymentCreateData {
        // Nothing relies on these null and 0 starting values: any property whose bit is still set
        // receives its declared default from the defaults constructor.
        var account: String? = null
        var account2: String? = null
        var action: String? = null
        var amount: String? = null
        var commissionAmount = 0
        var commissionRate: String? = null
        var commissionType = 0
        var customerAccount: String? = null
        var customerId: String? = null
        var msisdn: String? = null
        var operationId = 0
        var paymentType = 0
        var resultCode = 0
        var resultText: ResultText? = null
        var serviceId: String? = null
        // Each cleared bit marks a property that was read from the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matching name and returns its index; for an unlisted name it
            // returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                0 -> {
                    account =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("account", "account", reader)
                    // Example: clearing bit 0 takes the mask from -1 to -2 (binary ...11110).
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    account2 =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("account2", "account2", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    action =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("action", "action", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    amount =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask = mask and 0x8.inv()
                }

                // Int values are stored unboxed, so a key sent with value 0 is told apart from a
                // missing key only by its cleared bit.
                4 -> {
                    commissionAmount =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "commissionAmount",
                                "commission_amount",
                                reader
                            )
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    commissionRate =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "commissionRate",
                                "commission_rate",
                                reader
                            )
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    commissionType =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "commissionType",
                                "commission_type",
                                reader
                            )
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    customerAccount =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "customerAccount",
                                "customer_account",
                                reader
                            )
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    customerId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "customerId",
                                "customer_id",
                                reader
                            )
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    msisdn =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    operationId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "operationId",
                                "operation_id",
                                reader
                            )
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    paymentType =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "paymentType",
                                "payment_type",
                                reader
                            )
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    resultCode =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "resultCode",
                                "result_code",
                                reader
                            )
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    resultText =
                        resultTextAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "resultText",
                                "result_text",
                                reader
                            )
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    serviceId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "serviceId",
                                "service_id",
                                reader
                            )
                    mask = mask and 0x4000.inv()
                }

                -1 -> {
                    // The unlisted name is still pending, so the name and then its whole value,
                    // however deeply nested, are skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -32768 is -1 with its low fifteen bits cleared (0xFFFF8000), reached only when all keys
        // 0 to 14 were read. By contrast, an object with only account and amount leaves mask -10
        // (bits 0 and 3 cleared) and falls through to the else branch.
        if (mask == -32768) {
            // These casts hold because each reference local was given a non-null value when its
            // bit was cleared.
            return QrPeymentCreateData(
                account = account as String,
                account2 = account2 as String,
                action = action as String,
                amount = amount as String,
                commissionAmount = commissionAmount,
                commissionRate = commissionRate as String,
                commissionType = commissionType,
                customerAccount = customerAccount as String,
                customerId = customerId as String,
                msisdn = msisdn as String,
                operationId = operationId,
                paymentType = paymentType,
                resultCode = resultCode,
                resultText = resultText as ResultText,
                serviceId = serviceId as String
            )
        } else {
            // Some properties are missing: let the synthetic defaults constructor fill them in
            val localConstructor = constructorRef
                ?: QrPeymentCreateData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    ResultText::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Arguments follow the declared property order, then the mask, then null for the
            // marker slot. The constructor substitutes the declared default for each property
            // whose bit is still set. In the -10 example, account and amount come from the JSON
            // and the other thirteen properties take their defaults.
            return localConstructor.newInstance(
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

    /**
     * Always writes all fifteen keys in the same order as options, including values equal to their
     * defaults. A null value throws NullPointerException rather than writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: QrPeymentCreateData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("account")
        stringAdapter.toJson(writer, value_.account)
        writer.name("account2")
        stringAdapter.toJson(writer, value_.account2)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("commission_amount")
        intAdapter.toJson(writer, value_.commissionAmount)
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
        // The nested object's keys and their order come from resultTextAdapter, not from this
        // class.
        resultTextAdapter.toJson(writer, value_.resultText)
        writer.name("service_id")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the returned text and serves as the builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(QrPeymentCreateData)") }
    }
}
