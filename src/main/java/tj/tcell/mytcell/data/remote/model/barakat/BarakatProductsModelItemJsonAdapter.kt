/*
 * Reads and writes BarakatProductsModelItem as a JSON object keyed lang_id, product_id and
 * product_name, handing each value to an adapter fetched from the supplied Moshi, including the
 * one for ProductId. fromJson skips unknown keys, lets a repeated key overwrite the earlier value,
 * and records in a bit mask which of the three keys appeared. When all three appear, the primary
 * constructor is used. Otherwise a reflective constructor taking the mask fills the missing fields
 * with the class defaults. toJson writes all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BarakatProductsModelItemJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<BarakatProductsModelItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lang_id", "product_id", "product_name")

    private val langIdAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "langId")

    private val productIdAdapter: JsonAdapter<ProductId?> =
        moshi.adapter(ProductId::class.java, emptySet(), "productId")

    private val productNameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productName")


    override fun toString(): String = buildAdapterName("GeneratedJsonAdapter(BarakatProductsModelItem)")


    @Volatile
    private var constructorRef: Constructor<BarakatProductsModelItem>? = null

    override fun fromJson(reader: JsonReader): BarakatProductsModelItem {
        var langId: Int? = null
        var productId: ProductId? = null
        var productName: String? = null
        // Bit 0 is lang_id, bit 1 is product_id and bit 2 is product_name. A cleared bit means the
        // key was present even with a JSON null, so "lang_id": null yields a null langId rather
        // than the default 0.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    langId = langIdAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    productId = productIdAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    productName = productNameAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF8 is -1 with the low three bits cleared. With only product_name present the
        // mask is 0xFFFFFFFB, so langId becomes 0 and productId becomes ProductId().
        if (mask == 0xFFFFFFF8.toInt()) {
            return BarakatProductsModelItem(
                langId = langId,
                productId = productId,
                productName = productName,
            )
        } else {
            // This constructor takes the three values, the mask as a primitive int and a marker
            // argument that is passed as null. It is looked up once and then reused from the
            // volatile constructorRef.
            val localConstructor: Constructor<BarakatProductsModelItem> = constructorRef
                ?: BarakatProductsModelItem::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, ProductId::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }

            return localConstructor.newInstance(
                langId,
                productId,
                productName,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BarakatProductsModelItem?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("lang_id")
        langIdAdapter.toJson(writer, value_.langId)
        writer.name("product_id")
        productIdAdapter.toJson(writer, value_.productId)
        writer.name("product_name")
        productNameAdapter.toJson(writer, value_.productName)
        writer.endObject()
    }

    private inline fun buildAdapterName(title: String): String {
        // 46 is the title length: 21 characters for GeneratedJsonAdapter(, 24 for
        // BarakatProductsModelItem and 1 for the closing parenthesis.
        val capacityForTitle: Int = 46
        val builder = StringBuilder(capacityForTitle)
        val builderAction: StringBuilder.() -> Unit = {
            append(title)
        }
        builder.builderAction()

        return builder.toString()
    }
}
