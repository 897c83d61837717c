/*
 * Holds a category entry with desc, id, name, price and payPeriod; each has a default, so absent
 * JSON keys give an empty string, 0 or 0.0.
 */
package tj.tcell.mytcell.data.remote.model.services.categoriesById

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesByIdDataItem(
    @Json(name = "desc") val desc: String = "",
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "price") val price: Double = 0.0,
    @Json(name = "payPeriod") val payPeriod: String = "",
)
