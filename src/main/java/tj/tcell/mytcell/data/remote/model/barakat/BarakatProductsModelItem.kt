/*
 * Holds a language id, a nested ProductId and a product name. Each is nullable and falls back to
 * its declared default when its key is absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarakatProductsModelItem(
    @Json(name = "lang_id")
    val langId: Int? = 0,
    @Json(name = "product_id")
    val productId: ProductId? = ProductId(),
    @Json(name = "product_name")
    val productName: String? = ""
)
