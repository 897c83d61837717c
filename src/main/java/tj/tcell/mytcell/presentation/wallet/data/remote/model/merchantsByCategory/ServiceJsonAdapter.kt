/*
 * Reads and writes Service objects as JSON objects with capitalized keys, using Moshi. fromJson
 * matches each key against one fixed options table and hands the value to a delegate adapter for
 * its type. The delegates are resolved once, in the constructor. A bitmask records which of the
 * eleven properties arrived. When all of them arrived, it calls the Service constructor directly;
 * otherwise it passes the bitmask to a reflected constructor that is looked up once and cached.
 * toJson writes all eleven properties back under the same keys, in the order of the options table.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the property initializers run and is not kept, so every
 * delegate adapter must be resolvable when this adapter is built.
 */
class ServiceJsonAdapter(moshi: Moshi) : JsonAdapter<Service>() {
    /**
     * The position of each key here is the number selectName returns, and the when branches in
     * fromJson rely on it: adding or reordering a key without renumbering the branches would put
     * values into the wrong properties. Matching is exact, case included, so a key spelled "id"
     * counts as unknown and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CommissionDetail", "CommissionDetailFromOriginPayments", "Currency", "Icon",
        "Id", "IsSubCategory", "MaxAmount", "MinAmount", "Name", "ServiceParameters", "Type",
    )
    private val commissionDetailAdapter: JsonAdapter<CommissionDetail> = moshi.adapter<CommissionDetail>(
        CommissionDetail::class.java,
        emptySet(),
        "commissionDetail",
    )
    /**
     * List properties are requested as a parameterized java.util.List, which is the class Kotlin's
     * MutableList maps to; the reflective constructor lookup below names the same raw List class.
     */
    private val commissionDetailFromOriginPaymentsAdapter: JsonAdapter<List<CommissionDetailFromOriginPayment>> = moshi.adapter<List<CommissionDetailFromOriginPayment>>(
        Types.newParameterizedType(
            MutableList::class.java,
            CommissionDetailFromOriginPayment::class.java,
        ),
        emptySet(),
        "commissionDetailFromOriginPayments",
    )
    /**
     * One String delegate serves Currency, Icon and Name; the last argument only labels errors
     * from the adapter lookup, so "currency" does not limit where it is used.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "currency",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isSubCategory",
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "maxAmount",
    )
    private val serviceParametersAdapter: JsonAdapter<List<ServiceParameter>> = moshi.adapter<List<ServiceParameter>>(
        Types.newParameterizedType(MutableList::class.java, ServiceParameter::class.java),
        emptySet(),
        "serviceParameters",
    )

    @Volatile
    private var cachedConstructor: Constructor<Service>? = null

    /**
     * Consumes one JSON object. A key that appears twice is read twice and the later value wins;
     * its bit is already clear, so the mask does not change.
     */
    override fun fromJson(reader: JsonReader): Service {
        // These starting values are placeholders: if a key never appears, its bit stays set and
        // the constructor call below uses the declared default instead of this value.
        var commissionDetail: CommissionDetail? = null
        var commissionDetailFromOriginPayments: List<CommissionDetailFromOriginPayment>? = null
        var currency: String? = null
        var icon: String? = null
        var id: Int = 0
        var isSubCategory: Boolean = false
        var maxAmount: Double = 0.0
        var minAmount: Double = 0.0
        var name: String? = null
        var serviceParameters: List<ServiceParameter>? = null
        var type: Int = 0
        // Bit n is cleared once the n-th property has been read
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // For a key that is not in options, selectName returns -1 and leaves the name
            // unconsumed, so the unknown branch must skip the name as well as its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null from the delegate becomes an exception naming both the Kotlin
                    // property and the JSON key, so an explicit JSON null fails instead of falling
                    // back to a default.
                    commissionDetail = commissionDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commissionDetail", "CommissionDetail", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    commissionDetailFromOriginPayments = commissionDetailFromOriginPaymentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commissionDetailFromOriginPayments", "CommissionDetailFromOriginPayments", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "Currency", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "Icon", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    isSubCategory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubCategory", "IsSubCategory", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    maxAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAmount", "MaxAmount", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    minAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minAmount", "MinAmount", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    serviceParameters = serviceParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceParameters", "ServiceParameters", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask0 = mask0 and 1024.inv()
                }
            }
        }
        // Clearing bits 0 through 10 of the starting value -1 leaves -2048. A missing key keeps
        // its bit: with only Icon absent, bit 3 stays set, mask0 is -2040, and the else branch
        // runs.
        reader.endObject()
        // All eleven properties were present: call the primary constructor directly
        return if (mask0 == -2048) {
            // None of these casts can fail here, because a cleared bit means its local was
            // assigned a non-null value.
            Service(
                commissionDetail = commissionDetail as CommissionDetail,
                commissionDetailFromOriginPayments = commissionDetailFromOriginPayments as List<CommissionDetailFromOriginPayment>,
                currency = currency as String,
                icon = icon as String,
                id = id,
                isSubCategory = isSubCategory,
                maxAmount = maxAmount,
                minAmount = minAmount,
                name = name as String,
                serviceParameters = serviceParameters as List<ServiceParameter>,
                type = type,
            )
        } else {
            // Some properties are missing: the synthetic constructor fills in their defaults
            (this.cachedConstructor ?: Service::class.java.getDeclaredConstructor(
                CommissionDetail::class.java,
                MutableList::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                Double::class.javaPrimitiveType!!,
                Double::class.javaPrimitiveType!!,
                String::class.java,
                MutableList::class.java,
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // The lookup asks for the eleven parameter types followed by an int and a
                // DefaultConstructorMarker. mask0 fills the int slot, so each bit still set
                // selects the default for its parameter; null fills the marker slot.
                cachedConstructor = it
            }).newInstance(
                commissionDetail,
                commissionDetailFromOriginPayments,
                currency,
                icon,
                id,
                isSubCategory,
                maxAmount,
                minAmount,
                name,
                serviceParameters,
                type,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Service?) {
        // Null is refused rather than written as JSON null; a caller that needs null output must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, including one equal to its default, under the same key that
        // fromJson reads.
        writer.name("CommissionDetail")
        this.commissionDetailAdapter.toJson(writer, value.commissionDetail)
        writer.name("CommissionDetailFromOriginPayments")
        this.commissionDetailFromOriginPaymentsAdapter.toJson(writer, value.commissionDetailFromOriginPayments)
        writer.name("Currency")
        this.stringAdapter.toJson(writer, value.currency)
        writer.name("Icon")
        this.stringAdapter.toJson(writer, value.icon)
        writer.name("Id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("IsSubCategory")
        this.booleanAdapter.toJson(writer, value.isSubCategory)
        writer.name("MaxAmount")
        this.doubleAdapter.toJson(writer, value.maxAmount)
        writer.name("MinAmount")
        this.doubleAdapter.toJson(writer, value.minAmount)
        writer.name("Name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("ServiceParameters")
        this.serviceParametersAdapter.toJson(writer, value.serviceParameters)
        writer.name("Type")
        this.intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity 29 is the exact length of the appended text.
     */
    override fun toString(): String {
        return buildString(29) { append("GeneratedJsonAdapter(Service)") }
    }
}
