/*
 * Reads and writes PopularProducts as a JSON object with two array keys, categories and products.
 * Each array is handled by a list adapter that Moshi resolves for its element type, so each
 * element is parsed by the adapter for Category or Product. fromJson collects both lists while
 * skipping unknown keys, then requires both after the object closes. toJson writes categories
 * before products.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PopularProductsJsonAdapter(moshi: Moshi) : JsonAdapter<PopularProducts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "products")
    /**
     * A parameterized List<Category> type is needed so Moshi resolves a list adapter that parses
     * each element as a Category instead of an untyped value.
     */
    private val categoriesAdapter: JsonAdapter<List<Category>> = run {
        val type = Types.newParameterizedType(List::class.java, Category::class.java)
        moshi.adapter(type, emptySet(), "categories")
    }
    /**
     * Built the same way as categoriesAdapter, with Product as the element type.
     */
    private val productsAdapter: JsonAdapter<List<Product>> = moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "products")

    override fun toString(): String = "GeneratedJsonAdapter(PopularProducts)"

    override fun fromJson(reader: JsonReader): PopularProducts {
        return run {
            reader.beginObject()
            var categoriesValue: List<Category>? = null
            var productsValue: List<Product>? = null
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys, including nested objects or arrays under them, are skipped
                        // whole.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        // An empty array yields an empty list and is accepted; only a JSON null
                        // for the key is rejected here.
                        categoriesValue = categoriesAdapter.fromJson(reader)
                        if (categoriesValue == null) {
                            val exception: JsonDataException = Util.unexpectedNull("categories", "categories", reader)
                            throw exception
                        }
                    }

                    1 -> {
                        productsValue = productsAdapter.fromJson(reader)
                        if (productsValue == null) {
                            val exception: JsonDataException = Util.unexpectedNull("products", "products", reader)
                            throw exception
                        }
                    }
                }
            }
            reader.endObject()
            // For example {"products":[]} reaches this point with categoriesValue still null and
            // fails as a missing property.
            if (categoriesValue == null) {
                val exception: JsonDataException = Util.missingProperty("categories", "categories", reader)
                throw exception
            }
            val resolvedCategories: List<Category> = categoriesValue
            if (productsValue == null) {
                val exception: JsonDataException = Util.missingProperty("products", "products", reader)
                throw exception
            }
            val resolvedProducts: List<Product> = productsValue

            PopularProducts(
                categories = resolvedCategories,
                products = resolvedProducts,
            )
        }
    }

    /**
     * A null PopularProducts throws before any output; each list is written through its element
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: PopularProducts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        categoriesAdapter.toJson(writer, value_.categories)
        writer.name("products")
        productsAdapter.toJson(writer, value_.products)
        writer.endObject()
    }
}
