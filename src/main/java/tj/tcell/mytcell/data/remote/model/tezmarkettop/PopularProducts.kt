/*
 * Groups a list of categories and a list of products read from one JSON object.
 */
package tj.tcell.mytcell.data.remote.model.tezmarkettop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularProducts(
    @Json(name = "categories") val categories: List<Category>,
    @Json(name = "products") val products: List<Product>
)
