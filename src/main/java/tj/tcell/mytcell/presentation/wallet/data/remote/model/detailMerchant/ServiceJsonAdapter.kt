/*
 * Converts Service objects to and from JSON objects with Moshi, key by key. fromJson walks the
 * object once, matches each key against a fixed name table, decodes its value with a per-type
 * delegate adapter and clears one bit of an int mask for each key seen. When every key was seen it
 * calls the plain constructor; otherwise it looks up Service's default-argument constructor once,
 * caches it, and passes it the mask so that absent keys take their declared defaults. toJson
 * writes all eleven keys back in the same order.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.detailMerchant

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
     * selectName returns a key's position in this list, so this order must match the when branches
     * 0 to 10 in fromJson and the bit each branch clears; a key outside the list yields -1.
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
        "Type"
    )

    private val commissionDetailAdapter: JsonAdapter<CommissionDetail> =
        moshi.adapter(CommissionDetail::class.java, emptySet(), "commissionDetail")

    /**
     * A parameterized List type lets Moshi pick the element adapter for
     * CommissionDetailFromOriginPayment; serviceParameterListAdapter is built the same way.
     */
    private val commissionDetailFromOriginPaymentsAdapter: JsonAdapter<List<CommissionDetailFromOriginPayment>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CommissionDetailFromOriginPayment::class.java),
            emptySet(),
            "commissionDetailFromOriginPayments"
        )

    /**
     * Shared by Currency, Icon and Name; likewise intAdapter serves Id and Type, and doubleAdapter
     * serves MaxAmount and MinAmount.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currency")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isSubCategory")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "maxAmount")

    private val serviceParameterListAdapter: JsonAdapter<List<ServiceParameter>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ServiceParameter::class.java),
            emptySet(),
            "serviceParameters"
        )

    @Volatile
    private var constructorCache: Constructor<Service>? = null

    override fun fromJson(reader: JsonReader): Service {
        reader.beginObject()

        // Reference fields start as null and primitives at zero or false; when a key is absent,
        // the default-argument constructor ignores the placeholder passed for it and uses the
        // declared default.
        var commissionDetail: CommissionDetail? = null
        var commissionDetailFromOriginPayments: List<CommissionDetailFromOriginPayment>? = null
        var currency: String? = null
        var icon: String? = null
        var id = 0
        var isSubCategory = false
        var maxAmount = 0.0
        var minAmount = 0.0
        var name: String? = null
        var serviceParameters: List<ServiceParameter>? = null
        var type = 0

        // Bit i, for i from 0 to 10, stays set while the key at options index i has not been seen;
        // -1 starts with every bit set.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws through Util.unexpectedNull rather than falling back to
                    // the default, because only an absent key counts as missing; a repeated key
                    // overwrites the earlier value.
                    commissionDetail = commissionDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commissionDetail", "CommissionDetail", reader
                    )
                    // Clears bit 0; the later branches clear bits 1 to 10 with 2, 4 and so on up
                    // to 1024.
                    mask = mask and 1.inv()
                }

                1 -> {
                    commissionDetailFromOriginPayments =
                        commissionDetailFromOriginPaymentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "commissionDetailFromOriginPayments", "CommissionDetailFromOriginPayments", reader
                        )
                    mask = mask and 2.inv()
                }

                2 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "Currency", reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon", "Icon", reader
                    )
                    mask = mask and 8.inv()
                }

                4 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "Id", reader
                    )
                    mask = mask and 16.inv()
                }

                5 -> {
                    isSubCategory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSubCategory", "IsSubCategory", reader
                    )
                    mask = mask and 32.inv()
                }

                6 -> {
                    maxAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxAmount", "MaxAmount", reader
                    )
                    mask = mask and 64.inv()
                }

                7 -> {
                    minAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minAmount", "MinAmount", reader
                    )
                    mask = mask and 128.inv()
                }

                8 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "Name", reader
                    )
                    mask = mask and 256.inv()
                }

                9 -> {
                    serviceParameters = serviceParameterListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceParameters", "ServiceParameters", reader
                    )
                    mask = mask and 512.inv()
                }

                10 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "Type", reader
                    )
                    mask = mask and 1024.inv()
                }

                -1 -> {
                    // Consuming both the name and the value of an unknown key leaves the reader at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Clearing bits 0 to 10 from -1 gives -1 - 2047 = -2048, so this equality holds only when
        // all eleven keys appeared, and none of the !! assertions can then fail.
        return if (mask == -2048) {
            Service(
                commissionDetail!!,
                commissionDetailFromOriginPayments!!,
                currency!!,
                icon!!,
                id,
                isSubCategory,
                maxAmount,
                minAmount,
                name!!,
                serviceParameters!!,
                type
            )
        } else {
            // Example: a body lacking only Icon leaves bit 3 set, so mask is -2048 + 8 = -2040,
            // this branch runs, and Service gets its empty-string icon default. The parameter
            // types list the eleven properties in declaration order, then an Int for the mask and
            // the marker type that Kotlin's default-argument constructors take.
            val localConstructor = constructorCache ?: Service::class.java.getDeclaredConstructor(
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
            ).also { constructorCache = it }

            // Arguments follow the same order as the lookup above; the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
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
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Service?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, defaults included, so the output always carries all eleven
        // keys, in the same order as the options table.
        writer.beginObject()
        writer.name("CommissionDetail")
        commissionDetailAdapter.toJson(writer, value_.commissionDetail)
        writer.name("CommissionDetailFromOriginPayments")
        commissionDetailFromOriginPaymentsAdapter.toJson(writer, value_.commissionDetailFromOriginPayments)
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
        serviceParameterListAdapter.toJson(writer, value_.serviceParameters)
        writer.name("Type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Service)"
}
