/*
 * Converts Service to and from JSON as a Moshi adapter. toJson writes all nine keys in a fixed
 * order through shared per-type delegate adapters. fromJson matches each key by its index in
 * options and clears one bit of a mask per key it sees. If every key appeared, it calls the
 * primary constructor directly. Otherwise it calls the Kotlin default-argument constructor, found
 * by reflection once and cached, passing the mask so that absent properties get their declared
 * defaults.
 */
package tj.tcell.wallet.data.remote.model.merchant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ServiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Service>() {

    /**
     * The position of each name here is the index that selectName returns, and fromJson's branches
     * and mask bits depend on it. Reordering this list without changing fromJson would put values
     * into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "CommissionDetail",
            "Currency",
            "Articul",
            "Icon",
            "Id",
            "MaxAmount",
            "MinAmount",
            "Name",
            "Type",
        )

    private val nullableCommissionDetailAdapter: JsonAdapter<CommissionDetail?> =
        moshi.adapter(
            CommissionDetail::class.java,
            emptySet(),
            "commissionDetail",
        )

    /**
     * This single String adapter serves currency, articul, icon and name. The "currency" argument
     * is only the field name handed to Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "currency",
        )

    /**
     * Shared by id and type. Boxed Int is used so that JSON null can be read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id",
        )

    /**
     * Shared by maxAmount and minAmount.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "maxAmount",
        )

    @Volatile
    private var constructorRef: Constructor<Service>? = null

    override fun toJson(
        writer: JsonWriter,
        value: Service?,
    ) {
        // This adapter does not accept a null Service itself. Null has to be handled by a
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including null ones. With Moshi's default writer settings a
        // null value drops its key, unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("CommissionDetail")
        nullableCommissionDetailAdapter.toJson(writer, value.commissionDetail)
        writer.name("Currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("Articul")
        nullableStringAdapter.toJson(writer, value.articul)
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
        writer.name("Type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(Service).
     */
    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(").append("Service").append(')')
        }

    @Suppress("ComplexMethod", "ReturnCount", "LongMethod")
    override fun fromJson(reader: JsonReader): Service {
        var commissionDetail: CommissionDetail? = null
        var currency: String? = null
        var articul: String? = null
        var icon: String? = null
        var id: Int? = null
        var maxAmount: Double? = null
        var minAmount: Double? = null
        var name: String? = null
        var type: Int? = null
        // Starts with all bits set. Each key that is read clears its own bit, from bit 0 for
        // CommissionDetail up to bit 8 for Type. A bit still set later tells the default
        // constructor to use that parameter's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null here still clears the bit, so commissionDetail becomes null rather
                // than a fresh CommissionDetail().
                0 -> {
                    commissionDetail = nullableCommissionDetailAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    articul = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    maxAmount = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    minAmount = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE00 is all ones with the low nine bits cleared, which means every key was
        // present. For example, JSON missing only Icon leaves mask 0xFFFFFE08. That takes the
        // constructor path below, where icon becomes "".
        if (mask == 0xFFFFFE00.toInt()) {
            return Service(
                commissionDetail = commissionDetail,
                currency = currency,
                articul = articul,
                icon = icon,
                id = id,
                maxAmount = maxAmount,
                minAmount = minAmount,
                name = name,
                type = type
            )
        }
        // The parameter list mirrors the synthetic constructor Kotlin generates for default
        // arguments. It takes the nine properties, then an int bitmask, then a
        // DefaultConstructorMarker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Service> =
            this.constructorRef ?: Service::class.java.getDeclaredConstructor(
                CommissionDetail::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { this.constructorRef = it }
        // For each set bit in mask, the passed value is ignored and the default is used. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            commissionDetail,
            currency,
            articul,
            icon,
            id,
            maxAmount,
            minAmount,
            name,
            type,
            mask,
            null,
        )
    }
}
