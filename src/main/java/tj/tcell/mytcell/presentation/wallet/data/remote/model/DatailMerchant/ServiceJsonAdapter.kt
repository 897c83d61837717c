/*
 * Reads and writes Service objects through Moshi. fromJson walks the object's keys, matches each
 * one by index against the options table, decodes the value with a per-type delegate adapter and
 * clears one bit in a mask for each field it finds. When every field was seen it calls the primary
 * constructor directly. Otherwise it passes the mask to the Kotlin default-arguments constructor,
 * which is found once by reflection and cached, so missing fields take their declared defaults.
 * toJson writes all eleven fields back under the same keys in a fixed order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.DatailMerchant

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
     * Key order is binding: selectName returns the index of the matched key, so entry 0
     * (CommissionDetail) through entry 10 (Type) must line up with both the when branches and the
     * mask bit positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CommissionDetail",
        "CommissionDetailFromOriginPayments",
        "Currency",
        "Icon",
        "Id",
        "IsSubCategory",
        "MaxAmount",
        "MinAmount",
        "Name",
        "ServiceParameters",
        "Type",
    )

    /**
     * Delegate adapters are built once from the supplied Moshi when this adapter is constructed,
     * not on every read.
     */
    private val commissionDetailAdapter: JsonAdapter<CommissionDetail> =
        moshi.adapter(CommissionDetail::class.java, emptySet(), "commissionDetail")

    /**
     * The element type is spelled out with Types.newParameterizedType so that Moshi knows to
     * decode each list item as a CommissionDetailFromOriginPayment.
     */
    private val commissionDetailFromOriginPaymentsAdapter:
            JsonAdapter<List<CommissionDetailFromOriginPayment>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CommissionDetailFromOriginPayment::class.java,
            ),
            emptySet(), "commissionDetailFromOriginPayments")

    /**
     * Shared by currency, icon and name, which are all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currency")

    /**
     * Shared by id and type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isSubCategory")

    /**
     * Shared by maxAmount and minAmount.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "maxAmount")

    private val serviceParametersAdapter: JsonAdapter<List<ServiceParameter>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ServiceParameter::class.java,
            ),
            emptySet(), "serviceParameters")

    @Volatile
    private var constructorCache: Constructor<Service>? = null

    /**
     * Throws if a known key holds JSON null or a value its delegate cannot decode, while unknown
     * keys are ignored.
     */
    override fun fromJson(reader: JsonReader): Service {
        // Reference-typed locals start as null and are force-unwrapped only on the path where the
        // mask proves each one was assigned.
        var commissionDetail: CommissionDetail? = null
        var commissionDetailFromOriginPayments:
                List<CommissionDetailFromOriginPayment>? = null
        var currency: String? = null
        var icon: String? = null
        // Primitive-backed locals start at placeholder values because the reflective constructor
        // takes primitives and cannot receive null. A placeholder is ignored whenever its mask bit
        // is still set.
        var id: Int? = 0
        var isSubCategory: Boolean? = false
        var maxAmount: Double? = 0.0
        var minAmount: Double? = 0.0
        var name: String? = null
        var serviceParameters: List<ServiceParameter>? = null
        var type: Int? = 0

        // Bit n stays set while the field at options index n is still missing. All 32 bits start
        // set, and bits 11 and above are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, it is decoded twice and the later value wins, since its bit
            // is already cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed so that the reader moves past the whole unknown entry
                    // and stops at the next key.
                    reader.skipValue()
                }

                0 -> {
                    commissionDetail =
                        commissionDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commissionDetail", "CommissionDetail", reader)
                    // Clears bit 0, and each later branch clears the bit equal to its own index.
                    // For example, index 4 (Id) ANDs with 0xffffffef, which clears 0x10.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    commissionDetailFromOriginPayments =
                        commissionDetailFromOriginPaymentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commissionDetailFromOriginPayments", "CommissionDetailFromOriginPayments", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "Currency", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "Icon",
                        reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    isSubCategory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubCategory", "IsSubCategory", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    maxAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAmount", "MaxAmount", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    minAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minAmount", "MinAmount", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    serviceParameters =
                        serviceParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceParameters", "ServiceParameters", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just after this object for any
        // enclosing adapter.
        reader.endObject()
        // 0xfffff800 is -1 with the eleven low bits cleared, meaning every key was present. For
        // example, JSON containing only Id and Name clears bits 4 and 8, giving 0xfffffeef, so it
        // takes the reflective branch.
        if (mask0 == 0xfffff800.toInt()) {
            // All parameters mandated by constructor are present, use constructor directly
            return Service(
                commissionDetail = commissionDetail!!,
                commissionDetailFromOriginPayments = commissionDetailFromOriginPayments!!,
                currency = currency!!,
                icon = icon!!,
                id = id!!,
                isSubCategory = isSubCategory!!,
                maxAmount = maxAmount!!,
                minAmount = minAmount!!,
                name = name!!,
                serviceParameters = serviceParameters!!,
                type = type!!,
            )
        } else {
            // Reflectively invoke constructor since optional params are missing
            val localConstructor: Constructor<Service> = this.constructorCache ?:
            Service::class.java.getDeclaredConstructor(
                CommissionDetail::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // The arguments are the eleven values, then mask0, where each set bit makes the
            // constructor use that parameter's default instead of the placeholder passed, then a
            // null marker. The extra Int in the lookup above is this mask slot, and
            // DEFAULT_CONSTRUCTOR_MARKER is the marker type.
            return localConstructor.newInstance(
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
                null
            )
        }
    }

    /**
     * Writes every field, defaults included, so the output always has all eleven keys in the same
     * order as options.
     */
    override fun toJson(writer: JsonWriter, value_: Service?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Nested objects and lists are written by their delegates inside this single JSON object.
        writer.beginObject()
        writer.name("CommissionDetail")
        commissionDetailAdapter.toJson(writer, value_.commissionDetail)
        writer.name("CommissionDetailFromOriginPayments")
        commissionDetailFromOriginPaymentsAdapter.toJson(writer,
            value_.commissionDetailFromOriginPayments)
        writer.name("Currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("Icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("Id")
        intAdapter.toJson(writer, value_.id)
        writer.name("IsSubCategory")
        booleanAdapter.toJson(writer, value_.isSubCategory)
        writer.name("MaxAmount")
        doubleAdapter.toJson(writer, value_.maxAmount)
        writer.name("MinAmount")
        doubleAdapter.toJson(writer, value_.minAmount)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("ServiceParameters")
        serviceParametersAdapter.toJson(writer, value_.serviceParameters)
        writer.name("Type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * The buffer size of 29 equals the length of the fixed label appended.
     */
    override fun toString(): String {
        return buildString(29) { append("GeneratedJsonAdapter(Service)") }
    }
}
