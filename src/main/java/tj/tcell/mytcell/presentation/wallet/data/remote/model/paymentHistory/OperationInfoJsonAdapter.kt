/*
 * Converts between a JSON object with nineteen capitalised keys and an OperationInfo value, in
 * both directions, using three shared value adapters for String, double and int. fromJson walks
 * the object key by key, stores each value in a local, and clears one bit of a 32-bit mask for
 * each known key it sees. After the object ends, the mask decides between calling the constructor
 * directly and calling, by reflection, the constructor that fills unset parameters with their
 * defaults. That reflective constructor is looked up once and kept in a field shared by all calls.
 * toJson writes every property back under the same keys in the same fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentHistory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OperationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OperationInfo>() {
    /**
     * The index of each key here is the value selectName returns, the when branch that handles it,
     * the bit it clears in mask0 and the constructor parameter position, so all four must stay in
     * the same order; keys are matched exactly as written, including "Comission".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Account",
        "Account2",
        "Amount",
        "Cancel",
        "Comission",
        "Comment",
        "CustomerAccount",
        "CustomerId",
        "Date",
        "DeviceId",
        "Id",
        "ServiceIcon",
        "ServiceId",
        "ServiceName",
        "ServiceTypeName",
        "Status",
        "StatusPC",
        "TotalAmount",
        "Type",
    )

    /**
     * This one String adapter serves all eight String properties, and the trailing name only
     * labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,

        emptySet(),

        "account",
    )

    /**
     * This adapter is for the primitive double type and is shared by Amount, Comission and
     * TotalAmount.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,

        emptySet(),

        "amount",
    )

    /**
     * This adapter is for primitive int and is shared by the eight integer keys from Cancel to
     * Type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,

        emptySet(),

        "cancel",
    )

    @Volatile
    private var cachedConstructor: Constructor<OperationInfo>? = null

    /**
     * Reads one JSON object and always returns a new instance, never null. A JSON null for any
     * known key throws JsonDataException naming both the property and the key.
     */
    override fun fromJson(reader: JsonReader): OperationInfo? {
        // Numeric locals start at zero and Strings at null only as placeholders: a value is used
        // only if its key was read, and otherwise its set mask bit tells the constructor to ignore
        // it.
        var account: String? = null
        var account2: String? = null
        var amount: Double? = 0.0
        var cancel: Int? = 0
        var commission: Double? = 0.0
        var comment: String? = null
        var customerAccount: String? = null
        var customerId: Int? = 0
        var date: String? = null
        var deviceId: Int? = 0
        var id: Int? = 0
        var serviceIcon: String? = null
        var serviceId: Int? = 0
        var serviceName: String? = null
        var serviceTypeName: String? = null
        var status: Int? = 0
        var statusPC: Int? = 0
        var totalAmount: Double? = 0.0
        var type: Int? = 0
        // All 32 bits start set, and bit i stands for options index i. Each bit is cleared once
        // its key is read, so after the loop a set bit among the low 19 marks a missing key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 for any other key without consuming that
            // key's name.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected rather than stored, so a key that is present always
                    // yields a non-null value.
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "account",
                        "Account",
                        reader,
                    )

                    // Clears bit 0; each later branch clears the bit matching its index, for
                    // example index 10 (Id) clears 0x400. A repeated key overwrites the earlier
                    // value and clears the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    account2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "account2",
                        "Account2",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount",
                        "Amount",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    cancel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cancel",
                        "Cancel",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // The key "Comission" fills the local commission, which is passed to the
                    // constructor parameter comission.
                    commission = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "comission",
                        "Comission",
                        reader,
                    )

                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "comment",
                        "Comment",
                        reader,
                    )

                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    customerAccount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "customerAccount",
                        "CustomerAccount",
                        reader,
                    )

                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "customerId",
                        "CustomerId",
                        reader,
                    )

                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "date",
                        "Date",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId",
                        "DeviceId",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "Id",
                        reader,
                    )

                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    serviceIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceIcon",
                        "ServiceIcon",
                        reader,
                    )

                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    serviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceId",
                        "ServiceId",
                        reader,
                    )

                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    serviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceName",
                        "ServiceName",
                        reader,
                    )

                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    serviceTypeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceTypeName",
                        "ServiceTypeName",
                        reader,
                    )

                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "Status",
                        reader,
                    )

                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    statusPC = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusPC",
                        "StatusPC",
                        reader,
                    )

                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    totalAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalAmount",
                        "TotalAmount",
                        reader,
                    )

                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "Type",
                        reader,
                    )

                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                -1 -> {
                    // For an unknown key, the name must be skipped before its value, because
                    // selectName left the reader on the name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfff80000 is the mask with exactly the low 19 bits cleared, meaning every known key was
        // present. Only then does the plain constructor run, and the !! assertions cannot fail
        // because each local was assigned a non-null value.
        if (mask0 == 0xfff80000.toInt()) {
            return OperationInfo(
                account = account!!,
                account2 = account2!!,
                amount = amount!!,
                cancel = cancel!!,
                comission = commission!!,
                comment = comment!!,
                customerAccount = customerAccount!!,
                customerId = customerId!!,
                date = date!!,
                deviceId = deviceId!!,
                id = id!!,
                serviceIcon = serviceIcon!!,
                serviceId = serviceId!!,
                serviceName = serviceName!!,
                serviceTypeName = serviceTypeName!!,
                status = status!!,
                statusPC = statusPC!!,
                totalAmount = totalAmount!!,
                type = type!!,
            )
        } else {
            // At least one key was missing. The constructor looked up here takes the 19 property
            // types in declared order, then an int bit mask and a marker argument; Kotlin provides
            // this constructor for default arguments, and it substitutes a parameter's default
            // wherever that parameter's mask bit is set.
            val localConstructor: Constructor<OperationInfo> = this.cachedConstructor ?: OperationInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.cachedConstructor = it }

            // mask0 is passed unchanged. For example, if only Comment is absent, mask0 is
            // 0xfff80020 with bit 5 set, so comment gets its default and the null placeholder in
            // that slot is ignored; the final null fills the marker slot.
            return localConstructor.newInstance(
                account,
                account2,
                amount,
                cancel,
                commission,
                comment,
                customerAccount,
                customerId,
                date,
                deviceId,
                id,
                serviceIcon,
                serviceId,
                serviceName,
                serviceTypeName,
                status,
                statusPC,
                totalAmount,
                type,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all 19 keys in the same order as options, using one shared adapter per value type. A
     * null value throws NullPointerException, so callers with nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, `value`: OperationInfo?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Account")
        stringAdapter.toJson(writer, `value`.account)
        writer.name("Account2")
        stringAdapter.toJson(writer, `value`.account2)
        writer.name("Amount")
        doubleAdapter.toJson(writer, `value`.amount)
        writer.name("Cancel")
        intAdapter.toJson(writer, `value`.cancel)
        writer.name("Comission")
        doubleAdapter.toJson(writer, `value`.comission)
        writer.name("Comment")
        stringAdapter.toJson(writer, `value`.comment)
        writer.name("CustomerAccount")
        stringAdapter.toJson(writer, `value`.customerAccount)
        writer.name("CustomerId")
        intAdapter.toJson(writer, `value`.customerId)
        writer.name("Date")
        stringAdapter.toJson(writer, `value`.date)
        writer.name("DeviceId")
        intAdapter.toJson(writer, `value`.deviceId)
        writer.name("Id")
        intAdapter.toJson(writer, `value`.id)
        writer.name("ServiceIcon")
        stringAdapter.toJson(writer, `value`.serviceIcon)
        writer.name("ServiceId")
        intAdapter.toJson(writer, `value`.serviceId)
        writer.name("ServiceName")
        stringAdapter.toJson(writer, `value`.serviceName)
        writer.name("ServiceTypeName")
        stringAdapter.toJson(writer, `value`.serviceTypeName)
        writer.name("Status")
        intAdapter.toJson(writer, `value`.status)
        writer.name("StatusPC")
        intAdapter.toJson(writer, `value`.statusPC)
        writer.name("TotalAmount")
        doubleAdapter.toJson(writer, `value`.totalAmount)
        writer.name("Type")
        intAdapter.toJson(writer, `value`.type)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of the label.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(OperationInfo)") }
}
