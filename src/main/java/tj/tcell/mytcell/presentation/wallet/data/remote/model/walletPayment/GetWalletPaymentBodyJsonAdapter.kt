/*
 * Reads and writes GetWalletPaymentBody as a flat JSON object of twenty keys through three Moshi
 * adapters: non-null String, nullable String and nullable Int. fromJson stores each value it finds
 * in a local and clears that key's bit in mask0. After the object closes, it calls the constructor
 * directly if all twenty keys appeared. Otherwise it calls the Kotlin defaults constructor through
 * reflection, so absent keys take their declared defaults; that constructor is looked up on first
 * need and kept in constructorRef. toJson emits all twenty keys in the same order as the options
 * list.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetWalletPaymentBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetWalletPaymentBody>() {
    /**
     * Index n of this list is the when branch in fromJson and also owns bit n of mask0, so
     * reordering it means renumbering both. Matching is exact, so Params must keep its capital
     * letter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msisdn", "service_id",
        "amount", "lang_id", "token", "total_amount", "commission_rate", "commission_amount",
        "operation_type", "customer_account", "account", "device_id", "device_model", "customer_id",
        "device_type", "device_imei", "articul_val", "qr_hash", "Params")

    /**
     * Shared by code, msisdn and params, the three non-null String properties; fromJson turns a
     * JSON null for any of them into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    /**
     * Reads Integer objects rather than primitive ints, so service_id, lang_id, operation_type and
     * device_type accept JSON null and keep it as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "serviceId")

    /**
     * Used for every String? property. A JSON null is stored as null rather than the "" default,
     * because the key still counts as present.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "amount")

    @Volatile
    private var constructorRef: Constructor<GetWalletPaymentBody>? = null

    override fun fromJson(reader: JsonReader): GetWalletPaymentBody {
        var code: String? = null
        var msisdn: String? = null
        var serviceId: Int? = null
        var amount: String? = null
        var langId: Int? = null
        var token: String? = null
        var totalAmount: String? = null
        var commissionRate: String? = null
        var commissionAmount: String? = null
        var operationType: Int? = null
        var customerAccount: String? = null
        var account: String? = null
        var deviceId: String? = null
        var deviceModel: String? = null
        var customerId: String? = null
        var deviceType: Int? = null
        var deviceImei: String? = null
        var articulVal: String? = null
        var qrHash: String? = null
        var params: String? = null
        // Bit n stands for options index n, and -1 marks all twenty as using defaults. Only the
        // low 20 bits are used, so one Int covers this class.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed together with their values, so extra fields
                    // neither fail the read nor touch mask0.
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    // For this required field an explicit null is an error; only a missing key
                    // falls back to the "" default.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    // 0xfffffffe.toInt() is the complement of 1 and clears bit 0. Each later
                    // branch clears the next bit, up to 0xfff7ffff for bit 19.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    if (msisdn == null) {
                        throw Util.unexpectedNull("msisdn", "msisdn", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A null read is accepted here and still clears bit 2. So "service_id": null
                    // gives serviceId = null, while a missing service_id gives the default 0.
                    serviceId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    langId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    totalAmount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    commissionRate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    commissionAmount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    operationType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    customerAccount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    account = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    deviceModel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    customerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    deviceType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    deviceImei = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    articulVal = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    qrHash = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    // Params gets the same null check as code and msisdn; the error reports the
                    // JSON name Params.
                    params = stringAdapter.fromJson(reader)
                    if (params == null) {
                        throw Util.unexpectedNull("params", "Params", reader)
                    }
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
            }
        }
        reader.endObject()
        // -1048576 is -1 with the low 20 bits cleared, which happens only when all twenty keys
        // were read. code, msisdn and params are then non-null, because their bits are cleared
        // only after the null checks, so the casts below cannot fail. A body with only code and
        // msisdn leaves mask0 at -4 and takes the else path.
        if (mask0 == -1048576) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return GetWalletPaymentBody(
                code = code as String,
                msisdn = msisdn as String,
                serviceId = serviceId,
                amount = amount,
                langId = langId,
                token = token,
                totalAmount = totalAmount,
                commissionRate = commissionRate,
                commissionAmount = commissionAmount,
                operationType = operationType,
                customerAccount = customerAccount,
                account = account,
                deviceId = deviceId,
                deviceModel = deviceModel,
                customerId = customerId,
                deviceType = deviceType,
                deviceImei = deviceImei,
                articulVal = articulVal,
                qrHash = qrHash,
                params = params as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorRef ?:
            GetWalletPaymentBody::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stores the constructor whose parameter types are the twenty properties (nullable
                // Ints as Integer), an int mask and the marker, so later partial reads skip the
                // lookup.
                this.constructorRef = it
            }
            // The argument order must match the getDeclaredConstructor types: twenty properties,
            // then mask0, then null for the marker. Properties whose bit is still set are passed
            // as null and replaced by their defaults, so a missing token becomes "".
            val instance = constructor.newInstance(code, msisdn, serviceId, amount, langId, token,
                totalAmount, commissionRate, commissionAmount, operationType, customerAccount,
                account, deviceId, deviceModel, customerId, deviceType, deviceImei, articulVal,
                qrHash, params, mask0, null)
            return instance
        }
    }

    /**
     * Writes every property, nulls included, through the same adapters fromJson uses. If the
     * writer drops nulls (serializeNulls off), a null amount is omitted, and reading the output
     * back gives the default "" instead of null.
     */
    override fun toJson(writer: JsonWriter, value_: GetWalletPaymentBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // code, msisdn and params go through the non-null adapter, matching their non-null
        // property types.
        stringAdapter.toJson(writer, value_.code)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("service_id")
        nullableIntAdapter.toJson(writer, value_.serviceId)
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("lang_id")
        nullableIntAdapter.toJson(writer, value_.langId)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("total_amount")
        nullableStringAdapter.toJson(writer, value_.totalAmount)
        writer.name("commission_rate")
        nullableStringAdapter.toJson(writer, value_.commissionRate)
        writer.name("commission_amount")
        nullableStringAdapter.toJson(writer, value_.commissionAmount)
        writer.name("operation_type")
        nullableIntAdapter.toJson(writer, value_.operationType)
        writer.name("customer_account")
        nullableStringAdapter.toJson(writer, value_.customerAccount)
        writer.name("account")
        nullableStringAdapter.toJson(writer, value_.account)
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.name("device_model")
        nullableStringAdapter.toJson(writer, value_.deviceModel)
        writer.name("customer_id")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("device_type")
        nullableIntAdapter.toJson(writer, value_.deviceType)
        writer.name("device_imei")
        nullableStringAdapter.toJson(writer, value_.deviceImei)
        writer.name("articul_val")
        nullableStringAdapter.toJson(writer, value_.articulVal)
        writer.name("qr_hash")
        nullableStringAdapter.toJson(writer, value_.qrHash)
        writer.name("Params")
        stringAdapter.toJson(writer, value_.params)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(GetWalletPaymentBody).
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GetWalletPaymentBody").append(')')
    }
}
