/*
 * Holds the JSON keys menus, msisdn and ball; any absent key defaults to an empty list, an empty
 * string or 0.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "menus") val menus: List<Menu>? = listOf(),
    @Json(name = "msisdn") val msisdn: String? = "",
    @Json(name = "ball") val ball: Int? = 0
)
