/*
 * Describes one location entry with address, city, opening and closing times, active flag,
 * coordinates, a module number, a name and weekend text. Every property is nullable and falls back
 * to an empty string, 0, 0.0 or false when it is absent from JSON.
 */
package tj.tcell.mytcell.data.remote.model.markers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarksModelItem(
    @Json(name = "address") val address: String? = "",
    @Json(name = "city") val city: String? = "",
    @Json(name = "closing_time") val closingTime: String? = "",
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "is_active") val isActive: Boolean? = false,
    @Json(name = "landmark") val landmark: String? = "",
    @Json(name = "latitude") val latitude: Double? = 0.0,
    @Json(name = "longitude") val longitude: Double? = 0.0,
    @Json(name = "module") val module: Int? = 0,
    @Json(name = "name") val name: String? = "",
    @Json(name = "opening_time") val openingTime: String? = "",
    @Json(name = "weekend") val weekend: String? = ""
)
