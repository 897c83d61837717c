/*
 * Converts Service objects to and from JSON objects with PascalCase keys. fromJson matches each
 * name against the options table, reads its value with the adapter for that type, and records in a
 * bitmask which fields appeared. It then builds Service directly when all ten appeared, or
 * otherwise through the constructor that fills in defaults. toJson writes all ten fields back in
 * the same order. Field adapters and the cached constructor are created once per adapter instance
 * and reused by every call.
 */
package tj.tcell.wallet.data.remote.model.merchantsingle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Service>() {

    /**
     * The order here is a contract: selectName returns the matched position, 0 for
     * CommissionDetail through 9 for ServiceParameters, and fromJson clears that same bit in the
     * mask. Reordering these entries means renumbering both the branches and the masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CommissionDetail", "CommissionDetailFromOriginPayments", "Currency",
        "Icon", "Id", "MaxAmount", "MinAmount", "Name", "Type", "ServiceParameters"
    )

    private val commissionDetailAdapter: JsonAdapter<CommissionDetail?> = moshi.adapter(
        CommissionDetail::class.java, emptySet(), "commissionDetail"
    )

    private val commissionDetailFromOriginPaymentsAdapter: JsonAdapter<List<CommissionDetailFromOriginPayments>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommissionDetailFromOriginPayments::class.java),
            emptySet(), "commissionDetailFromOriginPayments")

    /**
     * A single string adapter serves Currency, Icon and Name; in the same way, integerAdapter
     * serves Id and Type, and doubleAdapter serves MaxAmount and MinAmount.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "currency"
    )

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "id"
    )

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "maxAmount"
    )

    private val serviceParametersAdapter: JsonAdapter<List<ServiceParameters>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ServiceParameters::class.java),
            emptySet(), "serviceParameters")

    @Volatile
    private var constructorRef: Constructor<Service>? = null

    override fun fromJson(reader: JsonReader): Service {
        reader.beginObject()
        // Each cleared bit marks a field that was read; set bits get their default values
        var mask = -1

        // Every local starts as null whatever the model default is, so null means either not read
        // or read as JSON null; the mask tells these two cases apart.
        var commissionDetail: CommissionDetail? = null
        var commissionDetailFromOriginPayments: List<CommissionDetailFromOriginPayments>? = null
        var currency: String? = null
        var icon: String? = null
        var id: Int? = null
        var maxAmount: Double? = null
        var minAmount: Double? = null
        var name: String? = null
        var type: Int? = null
        var serviceParameters: List<ServiceParameters>? = null

        while (reader.hasNext()) {
            // Duplicate keys are accepted, and the last occurrence overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    commissionDetail = commissionDetailAdapter.fromJson(reader)
                    // Option n clears bit n, so 0xFFFFFF7F clears bit 7 for Name. An explicit JSON
                    // null still clears the bit, so "CommissionDetail": null keeps null instead of
                    // the default CommissionDetail().
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // The list properties are non-nullable, so an explicit JSON null fails here;
                    // only an absent key falls back to the empty list.
                    commissionDetailFromOriginPayments = commissionDetailFromOriginPaymentsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commissionDetailFromOriginPayments",
                            "CommissionDetailFromOriginPayments", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    currency = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    icon = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    id = integerAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    maxAmount = doubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    minAmount = doubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    type = integerAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    serviceParameters = serviceParametersAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("serviceParameters", "ServiceParameters", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All fields were present, so no defaults are needed
        if (mask == 0xFFFFFC00.toInt()) {
            // With all ten low bits cleared the mask is 0xFFFFFC00. Bits 1 and 9 are cleared only
            // after a non-null list is stored, so the !! assertions hold on this path.
            return Service(
                commissionDetail = commissionDetail,
                commissionDetailFromOriginPayments = commissionDetailFromOriginPayments!!,
                currency = currency,
                icon = icon,
                id = id,
                maxAmount = maxAmount,
                minAmount = minAmount,
                name = name,
                type = type,
                serviceParameters = serviceParameters!!
            )
        }

        // The Kotlin defaults constructor takes the ten values, then an Int mask in which each set
        // bit means use that parameter's default, then a marker that is passed as null.
        val constructor = constructorRef ?: Service::class.java.getDeclaredConstructor(
            CommissionDetail::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // For example, if only Id and Name were read, bits 4 and 7 are cleared and the mask is
        // 0xFFFFFF6F. Every other field then takes its default, so currency becomes "" and
        // serviceParameters becomes an empty list.
        return constructor.newInstance(
            commissionDetail,
            commissionDetailFromOriginPayments,
            currency,
            icon,
            id,
            maxAmount,
            minAmount,
            name,
            type,
            serviceParameters,
            mask,
            null
        )
    }

    /**
     * A null Service throws here; only a nullSafe() wrapper lets null through.
     */
    override fun toJson(writer: JsonWriter, value: Service?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten names are written every time, in options order, and null field values are passed
        // unchanged to the field adapters.
        writer.beginObject()

        writer.name("CommissionDetail")
        commissionDetailAdapter.toJson(writer, value.commissionDetail)

        writer.name("CommissionDetailFromOriginPayments")
        commissionDetailFromOriginPaymentsAdapter.toJson(writer, value.commissionDetailFromOriginPayments)

        writer.name("Currency")
        stringAdapter.toJson(writer, value.currency)

        writer.name("Icon")
        stringAdapter.toJson(writer, value.icon)

        writer.name("Id")
        integerAdapter.toJson(writer, value.id)

        writer.name("MaxAmount")
        doubleAdapter.toJson(writer, value.maxAmount)

        writer.name("MinAmount")
        doubleAdapter.toJson(writer, value.minAmount)

        writer.name("Name")
        stringAdapter.toJson(writer, value.name)

        writer.name("Type")
        integerAdapter.toJson(writer, value.type)

        writer.name("ServiceParameters")
        serviceParametersAdapter.toJson(writer, value.serviceParameters)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Service)"
    }
}
