/*
 * Holds one force-update record read from JSON; every property is nullable and defaults to an
 * empty string or 0 when its key is missing.
 */
package tj.tcell.mytcell.data.remote.model.foceUpdate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForceUpdateModelItem(
    @Json(name = "description")
    val description: String? = "",
    @Json(name = "device_type")
    val deviceType: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "release_date")
    val releaseDate: String? = "",
    @Json(name = "update_type")
    val updateType: String? = "",
    @Json(name = "version")
    val version: String? = ""
)
