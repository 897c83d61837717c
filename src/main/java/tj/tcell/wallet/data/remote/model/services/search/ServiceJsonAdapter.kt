/*
 * Converts Service objects to and from JSON with Moshi, using per-type adapters fetched once from
 * the Moshi instance at construction. toJson writes all nine keys in a fixed order. fromJson
 * accepts keys in any order and skips unknown ones. It records the keys it saw in a bitmask, and
 * that mask decides between the plain constructor and the Kotlin defaults constructor. The
 * defaults constructor is found by reflection and cached in constructorRef, so missing keys take
 * the defaults declared in Service.
 */
package tj.tcell.wallet.data.remote.model.services.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Service>() {

    /**
     * Key order fixes the indices selectName returns, 0 for CommissionDetail through 8 for Type,
     * and the when branches and mask bits in fromJson depend on them. Reordering one without the
     * others mismatches fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CommissionDetail",
        "Currency",
        "Icon",
        "Id",
        "MaxAmount",
        "MinAmount",
        "Name",
        "ServiceParameters",
        "Type"
    )

    /**
     * One adapter per type is shared: String by Currency, Icon and Name; Int by Id and Type;
     * Double by MaxAmount and MinAmount.
     */
    private val nullableCommissionDetailAdapter: JsonAdapter<CommissionDetail?> = moshi.adapter(
        CommissionDetail::class.java,
        emptySet(),
        "commissionDetail"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "currency"
    )

    /**
     * The boxed Integer type lets a JSON null become a null property rather than a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "maxAmount"
    )

    /**
     * Builds the List<ServiceParameter> type so Moshi reads each element as a ServiceParameter.
     */
    private val nullableListOfServiceParameterAdapter: JsonAdapter<List<ServiceParameter>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ServiceParameter::class.java),
            emptySet(),
            "serviceParameters"
        )

    /**
     * Filled on the first object that lacks a key. Concurrent first calls may each look it up, and
     * the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<Service>? = null

    override fun toJson(writer: JsonWriter, value: Service?) {
        if (value == null) {
            // Writing a null Service needs this adapter wrapped with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CommissionDetail")
        nullableCommissionDetailAdapter.toJson(writer, value.commissionDetail)
        writer.name("Currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("Icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("Id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("MaxAmount")
        nullableDoubleAdapter.toJson(writer, value.maxAmount)
        writer.name("MinAmount")
        nullableDoubleAdapter.toJson(writer, value.minAmount)
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("ServiceParameters")
        nullableListOfServiceParameterAdapter.toJson(writer, value.serviceParameters)
        writer.name("Type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Service)"

    override fun fromJson(reader: JsonReader): Service {
        // Starts with all bits set, and each key read clears its own bit, from 1 for
        // CommissionDetail up to 256 for Type. A set bit among the low nine therefore marks a
        // missing key.
        var mask0 = -1
        reader.beginObject()

        var commissionDetail: CommissionDetail? = null
        var currency: String? = null
        var icon: String? = null
        var id: Int? = null
        var maxAmount: Double? = null
        var minAmount: Double? = null
        var name: String? = null
        var serviceParameters: List<ServiceParameter>? = null
        var type: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields neither fail
                    // parsing nor change the mask.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    commissionDetail = nullableCommissionDetailAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property stays null
                    // instead of taking its default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    maxAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    minAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    serviceParameters = nullableListOfServiceParameterAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }

        // All nine keys present leaves exactly 0xFFFFFE00 below; any other mask means at least one
        // key was missing.
        reader.endObject()

        // Every field was present in the JSON, so no defaults are needed
        return if (mask0 == 0xFFFFFE00.toInt()) {
            Service(
                commissionDetail = commissionDetail,
                currency = currency,
                icon = icon,
                id = id,
                maxAmount = maxAmount,
                minAmount = minAmount,
                name = name,
                serviceParameters = serviceParameters,
                type = type
            )
        } else {
            // Missing fields fall back to defaults through the synthetic defaults constructor
            val localConstructor = constructorRef ?: Service::class.java.getDeclaredConstructor(
                CommissionDetail::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also {
                // The lookup matches the nine property types plus an Int mask and
                // DefaultConstructorMarker, the shape of Kotlin's defaults constructor.
                constructorRef = it
            }

            // The mask is passed as is, and the constructor uses the default for each parameter
            // whose bit is set. For example, JSON with only Id and Name clears 8 and 64, giving
            // 0xFFFFFFB7, so the other seven properties get defaults. The final null fills the
            // marker slot.
            localConstructor.newInstance(
                commissionDetail,
                currency,
                icon,
                id,
                maxAmount,
                minAmount,
                name,
                serviceParameters,
                type,
                mask0,
                null
            )
        }
    }
}
