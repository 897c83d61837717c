/*
 * Maps SundukDetail to and from a JSON object with the keys orderDate, orderName and orderPrice.
 * One String adapter handles both text fields, and an Int adapter handles the price. fromJson
 * clears one mask bit for each key it sees. If any key is missing, it builds the object through
 * the reflective defaults constructor, so absent text becomes an empty string and an absent price
 * becomes 0. toJson writes all three keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.treasure.status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SundukDetailJsonAdapter(moshi: Moshi) : JsonAdapter<SundukDetail>() {
    /**
     * Positions 0, 1 and 2 map to the three when branches in fromJson, so this order must not
     * change on its own.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderDate", "orderName", "orderPrice")

    /**
     * This adapter serves both orderDate and orderName, since both are nullable strings.
     */
    private val orderDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),"orderDate")

    private val orderPriceAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),"orderPrice")

    /**
     * 34 is 21 for the prefix, 12 for SundukDetail and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("SundukDetail").append(')') }

    @Volatile
    private var cachedConstructor: Constructor<SundukDetail>? = null

    override fun fromJson(reader: JsonReader): SundukDetail {
        var orderDate: String? = null
        var orderName: String? = null
        var orderPrice: Int? = null
        // Bit 0 stands for orderDate, bit 1 for orderName and bit 2 for orderPrice, and a bit
        // still set means its key was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orderDate = orderDateAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    orderName = orderDateAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    orderPrice = orderPriceAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -1 with the low three bits cleared, which means all three keys were
        // present, even if some held JSON null.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return SundukDetail(
                orderDate,
                orderName,
                orderPrice,
            )
        } else {
            // Example: if only orderName and orderPrice are present, the mask is 0xFFFFFFF9 with
            // bit 0 set, so orderDate gets its empty-string default. The mask parameter sits
            // between the properties and the marker.
            val localConstructor: Constructor<SundukDetail> = this.cachedConstructor ?: SundukDetail::class.java.getDeclaredConstructor(
                String::class.java,String::class.java, Int::class.javaObjectType,Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                orderDate,
                orderName,
                orderPrice,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SundukDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderDate")
        this.orderDateAdapter.toJson(writer, value_.orderDate)
        writer.name("orderName")
        this.orderDateAdapter.toJson(writer, value_.orderName)
        writer.name("orderPrice")
        this.orderPriceAdapter.toJson(writer, value_.orderPrice)
        writer.endObject()
    }
}
