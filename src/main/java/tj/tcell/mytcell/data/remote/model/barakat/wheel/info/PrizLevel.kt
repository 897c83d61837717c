/*
 * Holds one prize level's name, description and icon type; keys absent from JSON default to empty
 * strings.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrizLevel(
    @Json(name = "name") val name: String? = "",
    @Json(name = "description") val discription: String? = "",
    @Json(name = "icon_type") val iconType: String? = "",
)
