/*
 * Holds one service entry from the response, with each snake_case JSON key mapped to a Kotlin
 * property by its @Json name.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a key missing from the JSON leaves null rather than failing the
 * read.
 */
@JsonClass(generateAdapter = true)
data class AvailableService(
    @Json(name = "available") val available: Int?,
    @Json(name = "icon_serv") val iconServ: String?,
    @Json(name = "inv_cur") val invCur: String?,
    @Json(name = "new_serv") val newServ: Int?,
    @Json(name = "period") val period: String?,
    @Json(name = "price") val price: String?,
    @Json(name = "priority") val priority: Int?,
    @Json(name = "serv_id") val servId: Int?,
    @Json(name = "serv_name") val servName: String?,
    @Json(name = "serv_type_id") val servTypeId: Int?,
)
