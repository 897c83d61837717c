/*
 * Describes one product as received in JSON, with its brand, category, media list and shop as
 * nested objects, and each property bound to a snake_case key.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi parses this with a dedicated adapter class; description and rank may be null, and every
 * other property must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class Product(
    @Json(name = "brand")
    val brand: Brand,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "id")
    val id: Int,
    @Json(name = "is_sale")
    val isSale: Int,
    @Json(name = "price")
    val price: String,
    @Json(name = "product_category")
    val productCategory: ProductCategory,
    @Json(name = "product_media")
    val productMedia: List<ProductMedia>,
    @Json(name = "quantity")
    val quantity: Int,
    @Json(name = "rank")
    val rank: Int?,
    @Json(name = "sale")
    val sale: Int,
    @Json(name = "shop")
    val shop: Shop,
    @Json(name = "title")
    val title: String,
    @Json(name = "wishlist")
    val wishlist: Boolean
)
