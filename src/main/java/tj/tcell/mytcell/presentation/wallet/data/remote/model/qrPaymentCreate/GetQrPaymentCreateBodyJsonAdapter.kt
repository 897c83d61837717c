/*
 * Reads and writes GetQrPaymentCreateBody as a JSON object for Moshi. fromJson matches each key
 * against a fixed option list, hands its value to one of three shared delegate adapters, and
 * records in a bit mask which of the 18 properties were seen. When every property arrived, it
 * calls the data class constructor directly. Otherwise it calls the Kotlin default-arguments
 * constructor through reflection and passes the mask, so missing properties get their declared
 * defaults. toJson writes all 18 keys in one fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrPaymentCreate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetQrPaymentCreateBodyJsonAdapter(moshi: Moshi) : JsonAdapter<GetQrPaymentCreateBody>() {
    /**
     * The index of each name here is the value selectName returns, and fromJson uses that index
     * both as its branch and as the bit it clears. Reordering, adding or removing a name therefore
     * needs the same change in the when branches, the bit values and the -262144 check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "msisdn", 
        "service_id", 
        "amount", 
        "account", 
        "lang_id", 
        "total_amount", 
        "commission_rate", 
        "customer_account", 
        "device_id", 
        "device_model", 
        "customer_id", 
        "device_type", 
        "device_imei", 
        "operation_type", 
        "articul_val", 
        "Params", 
        "qr_hash"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    /**
     * Requested with the boxed Integer type so the Int? properties can carry null; fromJson keeps
     * whatever this adapter returns without a null check.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "serviceId")
    /**
     * Shared by the eight String? properties, none of which reject a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "customerAccount")

    /**
     * Caches the reflective default-arguments constructor after its first lookup in fromJson.
     * Because it is volatile, a value stored by one thread is seen by others, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetQrPaymentCreateBody>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetQrPaymentCreateBody)"
    }

    override fun fromJson(reader: JsonReader): GetQrPaymentCreateBody {
        // Bits still set after reading mark properties absent from the JSON
        var mask = -1
        reader.beginObject()

        var code: String? = null
        var msisdn: String? = null
        var serviceId: Int? = null
        var amount: String? = null
        var account: String? = null
        var langId: Int? = null
        var totalAmount: String? = null
        var commissionRate: String? = null
        var customerAccount: String? = null
        var deviceId: String? = null
        var deviceModel: String? = null
        var customerId: String? = null
        var deviceType: Int? = null
        var deviceImei: String? = null
        var operationType: Int? = null
        var articulVal: String? = null
        var params: String? = null
        var qrHash: String? = null

        // Duplicate keys are not rejected: a later value overwrites an earlier one, and its bit is
        // simply cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // The six non-null String properties throw on an explicit JSON null, naming
                    // both the Kotlin property and the JSON key.
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    // Bit i is cleared for option index i: code clears bit 0 (1), msisdn bit 1
                    // (2), and so on up to qrHash at bit 17 (131072).
                    mask = mask and 1.inv()
                }
                1 -> {
                    msisdn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null here is stored and still clears bit 2, so serviceId ends up null
                    // instead of its default 0.
                    serviceId = integerAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    amount = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    account = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("account", "account", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    langId = integerAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    totalAmount = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalAmount", "total_amount", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    commissionRate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commissionRate", "commission_rate", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    customerAccount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    deviceModel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    customerId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    deviceType = integerAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    deviceImei = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    operationType = integerAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    articulVal = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    params = nullableStringAdapter.fromJson(reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    qrHash = nullableStringAdapter.fromJson(reader)
                    mask = mask and 131072.inv()
                }
            }
        }

        reader.endObject()

        // -262144 is -1 with its low 18 bits cleared (-2^18), which is reached only when every key
        // appeared at least once. In that case the !! casts hold, because each non-null field was
        // either set or already threw.
        if (mask == -262144) {
            return GetQrPaymentCreateBody(
                code = code!!,
                msisdn = msisdn!!,
                serviceId = serviceId,
                amount = amount!!,
                account = account!!,
                langId = langId,
                totalAmount = totalAmount!!,
                commissionRate = commissionRate!!,
                customerAccount = customerAccount,
                deviceId = deviceId,
                deviceModel = deviceModel,
                customerId = customerId,
                deviceType = deviceType,
                deviceImei = deviceImei,
                operationType = operationType,
                articulVal = articulVal,
                params = params,
                qrHash = qrHash
            )
        }

        // Parameter types mirror the data class constructor in order, followed by the primitive
        // int mask and the marker type that identify the synthetic default-arguments constructor.
        // A mismatch makes getDeclaredConstructor throw NoSuchMethodException.
        val constructor = constructorRef ?: GetQrPaymentCreateBody::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // Example: JSON holding only code and amount leaves mask = -1 & ~1 & ~8 = -10. Every other
        // bit is still set, so msisdn, account and the rest receive their declared defaults, such
        // as an empty string or 0. The null marker argument only fills the synthetic signature.
        return constructor.newInstance(
            code,
            msisdn,
            serviceId,
            amount,
            account,
            langId,
            totalAmount,
            commissionRate,
            customerAccount,
            deviceId,
            deviceModel,
            customerId,
            deviceType,
            deviceImei,
            operationType,
            articulVal,
            params,
            qrHash,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: GetQrPaymentCreateBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All 18 keys are written in declaration order, and no key is skipped for holding an empty
        // string or 0. Null nullable properties are handed to their adapter as null.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("service_id")
        integerAdapter.toJson(writer, value.serviceId)
        writer.name("amount")
        stringAdapter.toJson(writer, value.amount)
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("lang_id")
        integerAdapter.toJson(writer, value.langId)
        writer.name("total_amount")
        stringAdapter.toJson(writer, value.totalAmount)
        writer.name("commission_rate")
        stringAdapter.toJson(writer, value.commissionRate)
        writer.name("customer_account")
        nullableStringAdapter.toJson(writer, value.customerAccount)
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value.deviceId)
        writer.name("device_model")
        nullableStringAdapter.toJson(writer, value.deviceModel)
        writer.name("customer_id")
        nullableStringAdapter.toJson(writer, value.customerId)
        writer.name("device_type")
        integerAdapter.toJson(writer, value.deviceType)
        writer.name("device_imei")
        nullableStringAdapter.toJson(writer, value.deviceImei)
        writer.name("operation_type")
        integerAdapter.toJson(writer, value.operationType)
        writer.name("articul_val")
        nullableStringAdapter.toJson(writer, value.articulVal)
        writer.name("Params")
        nullableStringAdapter.toJson(writer, value.params)
        writer.name("qr_hash")
        nullableStringAdapter.toJson(writer, value.qrHash)
        writer.endObject()
    }
}
