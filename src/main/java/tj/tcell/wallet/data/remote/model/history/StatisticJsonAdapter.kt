/*
 * Converts Statistic objects to and from JSON objects keyed ServiceType, ServiceTypeName and
 * TotalAmount, each through its own nullable Moshi adapter. Writing emits all three keys in a
 * fixed order. Reading records which keys appeared in a bit mask. When all three appear, the
 * regular constructor is called. Otherwise a reflectively found constructor takes the mask, and it
 * is cached for later calls.
 */
package tj.tcell.wallet.data.remote.model.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class StatisticJsonAdapter(moshi: Moshi) : JsonAdapter<Statistic>() {
    /**
     * The position of each name is the index selectName returns, so it must stay in step with the
     * branches of fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("ServiceType", "ServiceTypeName", "TotalAmount")

    /**
     * The adapter is nullable, so a JSON null for ServiceType is kept as null instead of failing.
     */
    val serviceTypeAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "serviceType")

    val serviceTypeNameAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "serviceTypeName")

    val totalAmountAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "totalAmount")

    /**
     * Holds the mask-taking constructor after its first lookup. It is volatile so other threads
     * see the stored reference; a race only causes a repeated lookup.
     */
    @Volatile
    var constructorRef: Constructor<Statistic>? = null

    override fun toJson(writer: JsonWriter, value_: Statistic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ServiceType")
        serviceTypeAdapter.toJson(writer, value_.serviceType)
        writer.name("ServiceTypeName")
        serviceTypeNameAdapter.toJson(writer, value_.serviceTypeName)
        writer.name("TotalAmount")
        totalAmountAdapter.toJson(writer, value_.totalAmount)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length of GeneratedJsonAdapter(Statistic).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("Statistic")
        append(')')
    }

    /**
     * A repeated key overwrites the earlier value. A key whose value is JSON null still counts as
     * present and clears its bit.
     */
    override fun fromJson(reader: JsonReader): Statistic {
        var serviceType: Int? = null
        var serviceTypeName: String? = null
        var totalAmount: Double? = null
        reader.beginObject()
        // Each property read clears its bit; bits left set tell the constructor to use defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serviceType = serviceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    serviceTypeName = serviceTypeNameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    totalAmount = totalAmountAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, which means all three keys were seen. For
        // example, reading only ServiceType and TotalAmount leaves -6, which takes the reflective
        // path.
        if (mask0 == -8) {
            return Statistic(
                    serviceType = serviceType,
                    serviceTypeName = serviceTypeName,
                    totalAmount = totalAmount
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Statistic> = this.constructorRef ?:
            Statistic::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask comes after the three values, followed by a null marker argument, matching
            // the parameter list looked up above.
            return localConstructor.newInstance(
                    serviceType,
                    serviceTypeName,
                totalAmount,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }
}
