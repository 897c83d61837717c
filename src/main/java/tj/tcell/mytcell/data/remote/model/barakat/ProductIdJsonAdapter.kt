/*
 * Converts ProductId to and from a JSON object with the keys "id", "product_icon",
 * "product_queue_id", "product_type" and "product_url". Writing emits all five keys in a fixed
 * order through two shared adapters, one for Int and one for String. Reading stores each value in
 * a local and clears one bit in a mask for each key it sees. If all five keys were seen, it calls
 * the normal constructor. Otherwise it calls a reflected defaults constructor, cached in a
 * volatile field, which uses the mask to decide which parameters take their declared defaults.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ProductIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductId>() {
    /**
     * The order here sets the indices that selectName returns: id is 0 and product_url is 4. The
     * when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "product_icon",
                "product_queue_id", "product_type", "product_url")

    /**
     * One nullable boxed Int adapter serves id, productQueueId and productType, so a JSON null for
     * any of them reads as null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "productIcon")

    /**
     * Looked up at most once in the usual case. If two threads race, both look it up and the
     * second write wins, which does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<ProductId>? = null

    override fun toJson(writer: JsonWriter, value_: ProductId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("product_icon")
        stringAdapter.toJson(writer, value_.productIcon)
        writer.name("product_queue_id")
        intAdapter.toJson(writer, value_.productQueueId)
        writer.name("product_type")
        intAdapter.toJson(writer, value_.productType)
        writer.name("product_url")
        stringAdapter.toJson(writer, value_.productUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
			append("GeneratedJsonAdapter(").append("ProductId").append(')')
		}

    override fun fromJson(reader: JsonReader): ProductId {
        var id: Int? = null
        var productIcon: String? = null
        var productQueueId: Int? = null
        var productType: Int? = null
        var productUrl: String? = null
        // Starts with all bits set. Bits 0 to 4 stand for the five keys in options order, and a
        // cleared bit means that key appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    productIcon = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    productQueueId = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    productType = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    productUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means the low five bits are all cleared, so every key was present, even if
        // its value was null. If product_url is missing, the mask stays 0xfffffff0, and reading
        // falls through to the reflection path.
        if (mask0 == 0xffffffe0.toInt()) {
            return ProductId(
                id = id,
                productIcon = productIcon,
                productQueueId = productQueueId,
                productType = productType,
                productUrl = productUrl
                )
        }
        // Kotlin's defaults constructor takes the five values, an int mask and a marker. Any
        // parameter whose mask bit is still set gets ProductId's declared default instead of the
        // passed value.
        val constructorRef = this.constructorRef ?:
            ProductId::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
            .also { this.constructorRef = it }
        return constructorRef.newInstance(
            id,
            productIcon,
            productQueueId,
            productType,
            productUrl,
            mask0,
            null
            )
    }
}
