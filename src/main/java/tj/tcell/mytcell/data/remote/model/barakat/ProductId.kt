/*
 * Holds the object nested under product_id in BarakatProductsModelItem. Each field maps to the
 * JSON key in its @Json annotation, is nullable, and takes its declared default when that key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductId(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "product_icon")
    val productIcon: String? = "",
    @Json(name = "product_queue_id")
    val productQueueId: Int? = 0,
    @Json(name = "product_type")
    val productType: Int? = 0,
    @Json(name = "product_url")
    val productUrl: String? = ""
)
