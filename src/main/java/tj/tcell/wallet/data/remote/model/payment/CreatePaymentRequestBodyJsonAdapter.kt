/*
 * Converts CreatePaymentRequestBody to and from a JSON object with Moshi, mapping each snake_case
 * JSON key (plus "Params") to a constructor argument. The options table, the index-based when in
 * fromJson and the name order in toJson all follow the same 23-key order. Each value is read or
 * written by one of five shared type adapters. fromJson collects values into local variables and
 * keeps a bitmask of which default-bearing properties were present. It then uses the primary
 * constructor when all four were present, or the reflective default-argument constructor, which is
 * looked up once and cached.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The unchecked cast warning is suppressed for the class; the reflective getDeclaredConstructor
 * lookup is where a typed Constructor is produced from Class metadata.
 */
@Suppress("UNCHECKED_CAST")
class CreatePaymentRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreatePaymentRequestBody>() {

    /**
     * selectName returns a key's position in this list, so the order here must match the indices 0
     * to 22 handled in fromJson; reordering or inserting a key would route values into the wrong
     * variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msisdn",
        "lang_id",
        "code",
        "token",
        "service_id",
        "amount",
        "account",
        "account2",
        "account_type",
        "commission_rate",
        "commission_type",
        "total_amount",
        "operation_type",
        "commission_amount",
        "customer_account",
        "device_id",
        "device_model",
        "customer_id",
        "device_type",
        "device_imei",
        "articul_val",
        "Params",
        "qr_hash"
    )

    /**
     * One adapter serves every non-null String property; the "msisdn" argument is only the name
     * Moshi reports in errors, not a restriction to that field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msisdn"
    )

    /**
     * Built from the primitive int type and shared by lang_id, account_type, commission_type and
     * operation_type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "langId"
    )

    /**
     * Built from the boxed Integer type so service_id can be read and written as JSON null, unlike
     * the primitive intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "serviceId"
    )

    /**
     * Shared by amount, commission_rate, total_amount and commission_amount, all of which are
     * non-null doubles.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "amount"
    )

    /**
     * Same String type as stringAdapter, but typed nullable so account2 and qr_hash may hold JSON
     * null without fromJson throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "account2"
    )

    @Volatile
    private var constructorRef: Constructor<CreatePaymentRequestBody>? = null

    /**
     * Capacity 46 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 24 for
     * the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CreatePaymentRequestBody").append(')')
    }

    /**
     * Reads one JSON object. Absent or null required keys throw through Util; unknown keys are
     * skipped. A repeated key overwrites the earlier value, because each branch just reassigns its
     * variable.
     */
    override fun fromJson(reader: JsonReader): CreatePaymentRequestBody {
        var msisdn: String? = null
        var langId: Int? = null
        var code: String? = null
        var token: String? = null
        var serviceId: Int? = null
        var amount: Double? = null
        var account: String? = null
        var account2: String? = null
        var accountType: Int? = null
        var commissionRate: Double? = null
        var commissionType: Int? = null
        var totalAmount: Double? = null
        var operationType: Int? = null
        var commissionAmount: Double? = null
        var customerAccount: String? = null
        var deviceId: String? = null
        var deviceModel: String? = null
        var customerId: String? = null
        var deviceType: String? = null
        var deviceImei: String? = null
        var articulVal: String? = null
        var params: String? = null
        var qrHash: String? = null
        // All bits start set; a bit is cleared only when its default-bearing property is read (bit
        // 4 serviceId, bit 20 articulVal, bit 21 params, bit 22 qrHash). A set bit tells the
        // default-argument constructor to use the Kotlin default for that parameter.
        var mask0 = -1
        // Throws if the next token is not the start of an object, so a JSON array or primitive
        // fails here before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the key in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value, including nested objects or
                    // arrays, are consumed so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present key with JSON null throws at once via unexpectedNull, which is
                // separate from the missingProperty check made after the loop for an absent key.
                0 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "msisdn",
                    "msisdn",
                    reader
                )

                1 -> langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "langId",
                    "lang_id",
                    reader
                )

                2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader
                )

                3 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "token",
                    "token",
                    reader
                )

                // Clearing bit 4 even when the read value is null means {"service_id": null}
                // passes an explicit null, while omitting the key leaves the bit set and lets the
                // constructor default apply.
                4 -> {
                    serviceId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "amount",
                    "amount",
                    reader
                )

                6 -> account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "account",
                    "account",
                    reader
                )

                // account2 has no mask bit, so an absent key and an explicit null both pass null
                // to the constructor.
                7 -> account2 = nullableStringAdapter.fromJson(reader)

                8 -> accountType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accountType",
                    "account_type",
                    reader
                )

                9 -> commissionRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "commissionRate",
                    "commission_rate",
                    reader
                )

                10 -> commissionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "commissionType",
                    "commission_type",
                    reader
                )

                11 -> totalAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalAmount",
                    "total_amount",
                    reader
                )

                12 -> operationType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "operationType",
                    "operation_type",
                    reader
                )

                13 -> commissionAmount = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("commissionAmount", "commission_amount", reader)

                14 -> customerAccount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customerAccount",
                    "customer_account",
                    reader
                )

                15 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceId",
                    "device_id",
                    reader
                )

                16 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceModel",
                    "device_model",
                    reader
                )

                17 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customerId",
                    "customer_id",
                    reader
                )

                18 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceType",
                    "device_type",
                    reader
                )

                19 -> deviceImei = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceImei",
                    "device_imei",
                    reader
                )

                // The error name given here is "acticulVal", matching the constructor parameter
                // name used in the fast path below.
                20 -> {
                    articulVal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "acticulVal",
                        "articul_val",
                        reader
                    )
                    // Bit 20 is cleared only after a non-null read, which is what lets the fast
                    // path cast articulVal with as String.
                    mask0 = mask0 and 0x100000.inv()
                }

                // The JSON key is the capitalised "Params", matched exactly by selectName.
                21 -> {
                    params = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "params",
                        "Params",
                        reader
                    )
                    mask0 = mask0 and 0x200000.inv()
                }

                // Like serviceId, an explicit null still clears bit 22, so null is passed rather
                // than the default.
                22 -> {
                    qrHash = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
            }
        }
        // Throws if the reader is not at the object's end, which confirms the whole object was
        // consumed.
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used directly
        if (mask0 == -7340049) {
            // -7340049 is -1 minus 0x10, 0x100000, 0x200000 and 0x400000 (16 + 1048576 + 2097152 +
            // 4194304 = 7340048), so this branch runs only when all four mask bits were cleared.
            return CreatePaymentRequestBody(
                msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
                langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                token = token ?: throw Util.missingProperty("token", "token", reader),
                serviceId = serviceId,
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                account = account ?: throw Util.missingProperty("account", "account", reader),
                account2 = account2,
                accountType = accountType ?: throw Util.missingProperty(
                    "accountType",
                    "account_type",
                    reader
                ),
                commissionRate = commissionRate
                    ?: throw Util.missingProperty("commissionRate", "commission_rate", reader),
                commissionType = commissionType
                    ?: throw Util.missingProperty("commissionType", "commission_type", reader),
                totalAmount = totalAmount
                    ?: throw Util.missingProperty("totalAmount", "total_amount", reader),
                operationType = operationType
                    ?: throw Util.missingProperty("operationType", "operation_type", reader),
                commissionAmount = commissionAmount
                    ?: throw Util.missingProperty("commissionAmount", "commission_amount", reader),
                customerAccount = customerAccount
                    ?: throw Util.missingProperty("customerAccount", "customer_account", reader),
                deviceId = deviceId
                    ?: throw Util.missingProperty("deviceId", "device_id", reader),
                deviceModel = deviceModel
                    ?: throw Util.missingProperty("deviceModel", "device_model", reader),
                customerId = customerId
                    ?: throw Util.missingProperty("customerId", "customer_id", reader),
                deviceType = deviceType
                    ?: throw Util.missingProperty("deviceType", "device_type", reader),
                deviceImei = deviceImei
                    ?: throw Util.missingProperty("deviceImei", "device_imei", reader),
                acticulVal = articulVal as String,
                params = params as String,
                qrHash = qrHash
            )
        }
        // The parameter list is the 23 property types in constructor order, then an int mask and
        // the marker type, giving 25 parameters. Primitive TYPE entries match the non-null Int and
        // Double properties, and Integer::class.java matches the nullable serviceId.
        val localConstructor: Constructor<CreatePaymentRequestBody> =
            this.constructorRef ?: CreatePaymentRequestBody::class.java.getDeclaredConstructor(
                String::class.java,
                java.lang.Integer.TYPE,
                String::class.java,
                String::class.java,
                Integer::class.java,
                java.lang.Double.TYPE,
                String::class.java,
                String::class.java,
                java.lang.Integer.TYPE,
                java.lang.Double.TYPE,
                java.lang.Integer.TYPE,
                java.lang.Double.TYPE,
                java.lang.Integer.TYPE,
                java.lang.Double.TYPE,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Size 25 matches the looked-up constructor: 23 property values, the mask and the marker
        // slot.
        val arguments = arrayOfNulls<Any>(25)
        arguments[0] = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader)
        arguments[1] = langId ?: throw Util.missingProperty("langId", "lang_id", reader)
        arguments[2] = code ?: throw Util.missingProperty("code", "code", reader)
        arguments[3] = token ?: throw Util.missingProperty("token", "token", reader)
        arguments[4] = serviceId
        arguments[5] = amount ?: throw Util.missingProperty("amount", "amount", reader)
        arguments[6] = account ?: throw Util.missingProperty("account", "account", reader)
        arguments[7] = account2
        arguments[8] = accountType ?: throw Util.missingProperty("accountType", "account_type", reader)
        arguments[9] = commissionRate ?: throw Util.missingProperty("commissionRate", "commission_rate", reader)
        arguments[10] = commissionType ?: throw Util.missingProperty("commissionType", "commission_type", reader)
        arguments[11] = totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount", reader)
        arguments[12] = operationType ?: throw Util.missingProperty("operationType", "operation_type", reader)
        arguments[13] = commissionAmount ?: throw Util.missingProperty("commissionAmount", "commission_amount", reader)
        arguments[14] = customerAccount ?: throw Util.missingProperty("customerAccount", "customer_account", reader)
        arguments[15] = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader)
        arguments[16] = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader)
        arguments[17] = customerId ?: throw Util.missingProperty("customerId", "customer_id", reader)
        arguments[18] = deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader)
        arguments[19] = deviceImei ?: throw Util.missingProperty("deviceImei", "device_imei", reader)
        // These three may still be null here when their keys were absent; the constructor then
        // ignores the slot because the matching mask bit is set.
        arguments[20] = articulVal
        arguments[21] = params
        arguments[22] = qrHash
        // Passes the bitmask so the constructor fills defaults for each parameter whose bit is
        // still set.
        arguments[23] = mask0
        // The marker slot exists only to select the default-argument constructor signature and is
        // passed as null.
        arguments[24] = null
        // newInstance boxes nothing further; the boxed Integer and Double values in the array are
        // unboxed into the primitive parameters by reflection.
        return localConstructor.newInstance(*arguments)
    }

    /**
     * Writes every property in the same key order as options, so a value written here and read
     * back by fromJson takes the fast path whenever qr_hash and service_id are written.
     */
    override fun toJson(writer: JsonWriter, value: CreatePaymentRequestBody?) {
        // Only the whole value must be non-null; nullable properties such as serviceId, account2
        // and qrHash are still handled by their nullable adapters.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("msisdn")
        // Non-null properties go through the shared stringAdapter, the same one fromJson uses to
        // read them.
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("lang_id")
        intAdapter.toJson(writer, value.langId)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("service_id")
        nullableIntAdapter.toJson(writer, value.serviceId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("account2")
        nullableStringAdapter.toJson(writer, value.account2)
        writer.name("account_type")
        intAdapter.toJson(writer, value.accountType)
        writer.name("commission_rate")
        doubleAdapter.toJson(writer, value.commissionRate)
        writer.name("commission_type")
        intAdapter.toJson(writer, value.commissionType)
        writer.name("total_amount")
        doubleAdapter.toJson(writer, value.totalAmount)
        writer.name("operation_type")
        intAdapter.toJson(writer, value.operationType)
        writer.name("commission_amount")
        doubleAdapter.toJson(writer, value.commissionAmount)
        writer.name("customer_account")
        stringAdapter.toJson(writer, value.customerAccount)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("customer_id")
        stringAdapter.toJson(writer, value.customerId)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("device_imei")
        stringAdapter.toJson(writer, value.deviceImei)
        writer.name("articul_val")
        // Reads the property acticulVal but writes it under the key "articul_val", the key that
        // fromJson maps to index 20.
        stringAdapter.toJson(writer, value.acticulVal)
        writer.name("Params")
        stringAdapter.toJson(writer, value.params)
        writer.name("qr_hash")
        // qrHash goes through nullableStringAdapter, so a null value is handed to the writer as a
        // JSON null rather than being rejected.
        nullableStringAdapter.toJson(writer, value.qrHash)
        writer.endObject()
    }
}
