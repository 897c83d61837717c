/*
 * Converts Product objects to and from JSON objects with fixed snake_case keys. Each value is
 * passed to a child adapter taken from the Moshi instance at construction. Reading matches keys by
 * their position in the options table, collects values in nullable locals, skips unknown keys and
 * builds the Product only after the whole object is consumed. Writing always emits all fourteen
 * keys in one fixed order, and child adapters are shared between properties of the same type.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductJsonAdapter(moshi: Moshi) : JsonAdapter<Product>() {
  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson depend on this exact order. Adding or moving a key means renumbering those branches
   * to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "created_at",
      "description", "id", "is_sale", "price", "product_category", "product_media", "quantity",
      "rank", "sale", "shop", "title", "wishlist")

  private val brandAdapter: JsonAdapter<Brand> = moshi.adapter(Brand::class.java, emptySet(),
      "brand")

  /**
   * Shared by createdAt, price and title, which are all required strings.
   */
  private val createdAtAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "createdAt")

  /**
   * Description is the only string field that may stay null, whether its key is absent or its
   * value is JSON null.
   */
  private val descriptionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Reused for id, isSale, quantity and sale, so every Int field except rank goes through this one
   * adapter.
   */
  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val productCategoryAdapter: JsonAdapter<ProductCategory> = moshi.adapter(
      ProductCategory::class.java, emptySet(), "productCategory")

  private val productMediaAdapter: JsonAdapter<List<ProductMedia>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ProductMedia::class.java), emptySet(),
      "productMedia")

  /**
   * Built for the boxed Integer type so that rank can hold null; rank is the only Int field with
   * no null check in fromJson.
   */
  private val rankAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  private val shopAdapter: JsonAdapter<Shop> = moshi.adapter(Shop::class.java, emptySet(), "shop")

  private val wishlistAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "wishlist")

  /**
   * Capacity 29 is exactly the length of the returned text: 21 characters of prefix, 7 for Product
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Product").append(')') }

  override fun toJson(writer: JsonWriter, value_: Product?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as the options table, and each property is handed to its child
    // adapter with no further checks.
    writer.beginObject()
    writer.name("brand")
    brandAdapter.toJson(writer, value_.brand)
    writer.name("created_at")
    createdAtAdapter.toJson(writer, value_.createdAt)
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("is_sale")
    idAdapter.toJson(writer, value_.isSale)
    writer.name("price")
    createdAtAdapter.toJson(writer, value_.price)
    writer.name("product_category")
    productCategoryAdapter.toJson(writer, value_.productCategory)
    writer.name("product_media")
    productMediaAdapter.toJson(writer, value_.productMedia)
    writer.name("quantity")
    idAdapter.toJson(writer, value_.quantity)
    writer.name("rank")
    rankAdapter.toJson(writer, value_.rank)
    writer.name("sale")
    idAdapter.toJson(writer, value_.sale)
    writer.name("shop")
    shopAdapter.toJson(writer, value_.shop)
    writer.name("title")
    createdAtAdapter.toJson(writer, value_.title)
    writer.name("wishlist")
    wishlistAdapter.toJson(writer, value_.wishlist)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Product {
    // Every local starts as null, so after the loop null means the key never appeared, or, for
    // description and rank only, that it arrived as JSON null.
    var brand: Brand? = null
    var createdAt: String? = null
    var description: String? = null
    var id: Int? = null
    var isSale: Int? = null
    var price: String? = null
    var productCategory: ProductCategory? = null
    var productMedia: List<ProductMedia>? = null
    var quantity: Int? = null
    var rank: Int? = null
    var sale: Int? = null
    var shop: Shop? = null
    var title: String? = null
    var wishlist: Boolean? = null
    reader.beginObject()
    // A key that appears twice is read twice, and the later value replaces the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails at once, before the rest of the
          // object is read.
          brand = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
              reader)
        }
        1 -> {
          createdAt = createdAtAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("createdAt", "created_at", reader)
        }
        2 -> description = descriptionAdapter.fromJson(reader)
        3 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        4 -> {
          isSale = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSale", "is_sale",
              reader)
        }
        5 -> {
          price = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
        }
        6 -> {
          productCategory = productCategoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("productCategory", "product_category", reader)
        }
        7 -> {
          productMedia = productMediaAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("productMedia", "product_media", reader)
        }
        8 -> {
          quantity = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
              "quantity", reader)
        }
        9 -> rank = rankAdapter.fromJson(reader)
        10 -> {
          sale = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sale", "sale", reader)
        }
        11 -> {
          shop = shopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shop", "shop", reader)
        }
        12 -> title = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        13 -> {
          wishlist = wishlistAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wishlist",
              "wishlist", reader)
        }
        -1 -> {
          // Unknown keys, for example a "discount" entry, give -1. Both the name and its whole
          // value, nested objects included, are skipped so the reader stays aligned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so only the first missing one is reported.
    // For {"id": 5, "title": "x"} the error names brand. Description and rank pass through even
    // when null.
    return Product(
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        description = description,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isSale = isSale ?: throw Util.missingProperty("isSale", "is_sale", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        productCategory = productCategory ?: throw Util.missingProperty("productCategory",
            "product_category", reader),
        productMedia = productMedia ?: throw Util.missingProperty("productMedia", "product_media",
            reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        rank = rank,
        sale = sale ?: throw Util.missingProperty("sale", "sale", reader),
        shop = shop ?: throw Util.missingProperty("shop", "shop", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        wishlist = wishlist ?: throw Util.missingProperty("wishlist", "wishlist", reader)
    )
  }
}
