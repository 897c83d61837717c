/*
 * Converts MerchantAvailabilityRequestBody to and from a JSON object whose keys are snake_case
 * forms of its properties, using Moshi. toJson writes all twenty-one properties in a fixed order
 * through a few shared per-type adapters. fromJson reads keys in any order into nullable locals
 * and records in a bit mask which of the three defaulted properties were seen. It then builds the
 * object with the ordinary constructor when all three were present, or otherwise with Kotlin's
 * defaults constructor, found by reflection and cached in constructorRef. Required properties that
 * are absent or null fail through Moshi's missingProperty and unexpectedNull helpers.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [MerchantAvailabilityRequestBody].
 */
class MerchantAvailabilityRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MerchantAvailabilityRequestBody>() {

    @Volatile
    private var constructorRef: Constructor<MerchantAvailabilityRequestBody>? = null

    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order. Inserting or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "msisdn",
        "lang_id",
        "token",
        "code",
        "service_id",
        "amount",
        "account",
        "account2",
        "account_type",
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
        "qr_hash",
    )

    /**
     * Shared by every non-nullable String property; account2 and qr_hash use nullableStringAdapter
     * instead.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msisdn")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "langId")
    /**
     * Looked up with the boxed Integer type so service_id can carry null, unlike intAdapter, which
     * backs lang_id, account_type, commission_type and operation_type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "serviceId")
    /**
     * Backs amount, total_amount and commission_amount, none of which accept null.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "amount")
    /**
     * Used for account2 and qr_hash, the two String properties that accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "account2")

    /**
     * Emits one name/value pair per property, in the same order as options. A null body is refused
     * up front; nullable properties go through their nullable adapters, so a null value is handed
     * to the writer rather than dropped here.
     */
    override fun toJson(writer: JsonWriter, value: MerchantAvailabilityRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn"); stringAdapter.toJson(writer, value.msisdn)
        writer.name("lang_id"); intAdapter.toJson(writer, value.langId)
        writer.name("token"); stringAdapter.toJson(writer, value.token)
        writer.name("code"); stringAdapter.toJson(writer, value.code)
        writer.name("service_id"); nullableIntAdapter.toJson(writer, value.serviceId)
        writer.name("amount"); doubleAdapter.toJson(writer, value.amount)
        writer.name("account"); stringAdapter.toJson(writer, value.account)
        writer.name("account2"); nullableStringAdapter.toJson(writer, value.account2)
        writer.name("account_type"); intAdapter.toJson(writer, value.accountType)
        writer.name("commission_type"); intAdapter.toJson(writer, value.commissionType)
        writer.name("total_amount"); doubleAdapter.toJson(writer, value.totalAmount)
        writer.name("operation_type"); intAdapter.toJson(writer, value.operationType)
        writer.name("commission_amount"); doubleAdapter.toJson(writer, value.commissionAmount)
        writer.name("customer_account"); stringAdapter.toJson(writer, value.customerAccount)
        writer.name("device_id"); stringAdapter.toJson(writer, value.deviceId)
        writer.name("device_model"); stringAdapter.toJson(writer, value.deviceModel)
        writer.name("customer_id"); stringAdapter.toJson(writer, value.customerId)
        writer.name("device_type"); stringAdapter.toJson(writer, value.deviceType)
        writer.name("device_imei"); stringAdapter.toJson(writer, value.deviceImei)
        // The JSON key articul_val is filled from the property acticulVal; changing either
        // spelling changes either the wire format or the property reference.
        writer.name("articul_val"); stringAdapter.toJson(writer, value.acticulVal)
        writer.name("qr_hash"); nullableStringAdapter.toJson(writer, value.qrHash)
        writer.endObject()
    }

    /**
     * Returns a fixed label for debugging; it plays no part in reading or writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(MerchantAvailabilityRequestBody)"

    /**
     * Reads one JSON object. A key repeated in the input overwrites the value read earlier, and
     * keys not listed in options are skipped along with their values. An explicit null for a
     * required property fails inside the loop, while an absent required key fails only after the
     * object ends.
     */
    override fun fromJson(reader: JsonReader): MerchantAvailabilityRequestBody {
        reader.beginObject()
        // Bits cleared for the properties that have defaults (service_id, articul_val, qr_hash)
        var mask0 = -1
        // Each local starts as null, so after the loop null means the key never appeared. For
        // serviceId, account2 and qrHash, null can also mean the key held JSON null.
        var msisdn: String? = null
        var langId: Int? = null
        var token: String? = null
        var code: String? = null
        var serviceId: Int? = null
        var amount: Double? = null
        var account: String? = null
        var account2: String? = null
        var accountType: Int? = null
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
        var acticulVal: String? = null
        var qrHash: String? = null

        while (reader.hasNext()) {
            // selectName returns the index into options for a known key and -1 for any other key,
            // leaving that name unread, which is why the -1 branch skips both the name and the
            // value.
            when (reader.selectName(options)) {
                // A JSON null for a non-nullable property fails at once, reporting the Kotlin
                // property name and the JSON key before any later key is read.
                0 -> msisdn = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("msisdn", "msisdn", reader)
                1 -> langId = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("langId", "lang_id", reader)
                2 -> token = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("token", "token", reader)
                3 -> code = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("code", "code", reader)
                4 -> {
                    // An explicit JSON null is stored as null and still counts as present, so the
                    // constructor receives null instead of the property's default.
                    serviceId = nullableIntAdapter.fromJson(reader)
                    // Clears bit 4 (0x10), matching serviceId's position as the fifth constructor
                    // parameter; the defaults constructor takes the passed value wherever a bit is
                    // clear.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> amount = doubleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("amount", "amount", reader)
                6 -> account = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("account", "account", reader)
                // account2 has no default and no mask bit, so an absent key and an explicit null
                // both end as null.
                7 -> account2 = nullableStringAdapter.fromJson(reader)
                8 -> accountType = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("accountType", "account_type", reader)
                9 -> commissionType = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("commissionType", "commission_type", reader)
                10 -> totalAmount = doubleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("totalAmount", "total_amount", reader)
                11 -> operationType = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("operationType", "operation_type", reader)
                12 -> commissionAmount = doubleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("commissionAmount", "commission_amount", reader)
                13 -> customerAccount = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("customerAccount", "customer_account", reader)
                14 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("deviceId", "device_id", reader)
                15 -> deviceModel = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("deviceModel", "device_model", reader)
                16 -> customerId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("customerId", "customer_id", reader)
                17 -> deviceType = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("deviceType", "device_type", reader)
                18 -> deviceImei = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("deviceImei", "device_imei", reader)
                19 -> {
                    acticulVal = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("acticulVal", "articul_val", reader)
                    // Clears bit 19 (0x80000) only after a non-null string was read, since a JSON
                    // null throws first. This is what lets the fast path below cast acticulVal to
                    // String without a null check.
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    qrHash = nullableStringAdapter.fromJson(reader)
                    // Clears bit 20 (0x100000) for qrHash, the twenty-first constructor parameter,
                    // even when the value read was null.
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All defaulted properties were present: use the primary constructor directly
        if (mask0 == 0xFFE7FFEF.toInt()) {
            // Reached only when all three bits were cleared: -1 and 0xFFFFFFEF and 0xFFF7FFFF and
            // 0xFFEFFFFF gives 0xFFE7FFEF. No default is needed, so no reflection happens, but
            // each required property is still checked in argument order.
            return MerchantAvailabilityRequestBody(
                msisdn = msisdn ?: throw missingProperty("msisdn", "msisdn", reader),
                langId = langId ?: throw missingProperty("langId", "lang_id", reader),
                token = token ?: throw missingProperty("token", "token", reader),
                code = code ?: throw missingProperty("code", "code", reader),
                serviceId = serviceId,
                amount = amount ?: throw missingProperty("amount", "amount", reader),
                account = account ?: throw missingProperty("account", "account", reader),
                account2 = account2,
                accountType = accountType
                    ?: throw missingProperty("accountType", "account_type", reader),
                commissionType = commissionType
                    ?: throw missingProperty("commissionType", "commission_type", reader),
                totalAmount = totalAmount
                    ?: throw missingProperty("totalAmount", "total_amount", reader),
                operationType = operationType
                    ?: throw missingProperty("operationType", "operation_type", reader),
                commissionAmount = commissionAmount
                    ?: throw missingProperty("commissionAmount", "commission_amount", reader),
                customerAccount = customerAccount
                    ?: throw missingProperty("customerAccount", "customer_account", reader),
                deviceId = deviceId ?: throw missingProperty("deviceId", "device_id", reader),
                deviceModel = deviceModel
                    ?: throw missingProperty("deviceModel", "device_model", reader),
                customerId = customerId
                    ?: throw missingProperty("customerId", "customer_id", reader),
                deviceType = deviceType
                    ?: throw missingProperty("deviceType", "device_type", reader),
                deviceImei = deviceImei
                    ?: throw missingProperty("deviceImei", "device_imei", reader),
                acticulVal = acticulVal as String,
                qrHash = qrHash,
            )
        }

        // Otherwise go through the synthetic defaults constructor with the mask
        val constructor = constructorRef ?: MerchantAvailabilityRequestBody::class.java
            .getDeclaredConstructor(
                String::class.java,
                Int::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Double::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                Double::class.java,
                Int::class.java,
                Double::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { constructorRef = it }

        // For example, a body with service_id but without articul_val and qr_hash leaves mask0 at
        // 0xFFFFFFEF, with bits 19 and 20 still set. The constructor then substitutes the declared
        // defaults for acticulVal and qrHash, ignoring the null locals passed for them, while
        // using the serviceId that was read. The trailing null fills the marker parameter.
        return constructor.newInstance(
            msisdn ?: throw missingProperty("msisdn", "msisdn", reader),
            langId ?: throw missingProperty("langId", "lang_id", reader),
            token ?: throw missingProperty("token", "token", reader),
            code ?: throw missingProperty("code", "code", reader),
            serviceId,
            amount ?: throw missingProperty("amount", "amount", reader),
            account ?: throw missingProperty("account", "account", reader),
            account2,
            accountType ?: throw missingProperty("accountType", "account_type", reader),
            commissionType
                ?: throw missingProperty("commissionType", "commission_type", reader),
            totalAmount ?: throw missingProperty("totalAmount", "total_amount", reader),
            operationType
                ?: throw missingProperty("operationType", "operation_type", reader),
            commissionAmount
                ?: throw missingProperty("commissionAmount", "commission_amount", reader),
            customerAccount
                ?: throw missingProperty("customerAccount", "customer_account", reader),
            deviceId ?: throw missingProperty("deviceId", "device_id", reader),
            deviceModel ?: throw missingProperty("deviceModel", "device_model", reader),
            customerId ?: throw missingProperty("customerId", "customer_id", reader),
            deviceType ?: throw missingProperty("deviceType", "device_type", reader),
            deviceImei ?: throw missingProperty("deviceImei", "device_imei", reader),
            acticulVal,
            qrHash,
            mask0,
            null,
        )
    }
}
