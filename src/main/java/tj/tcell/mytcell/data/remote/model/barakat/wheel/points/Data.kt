/*
 * Holds one package entry; each property defaults to 0 or an empty string when its JSON key is
 * absent.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.points

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "available") val available: Int? = 0,
    @Json(name = "package_id") val packgeId: Int? = 0,
    @Json(name = "package_name") val packageName: String? = "",
    @Json(name = "points") val points: Int? = 0,
    @Json(name = "price") val price: Int? = 0,
)
