/*
 * Holds one category entry read from JSON by CategoriesDataItemJsonAdapter; every property has a
 * default, so keys missing from the JSON still produce an object.
 */
package tj.tcell.mytcell.data.remote.model.services.categories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesDataItem(
    @Json(name = "desc") val desc: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "id") val id: Int = 0,
    @Json(name = "img") val img: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "deepLink") val deepLink: String = "",
    @Json(name = "postion") val postion: Int = 0,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "imgNew") val imgNew: String? = ""
)
