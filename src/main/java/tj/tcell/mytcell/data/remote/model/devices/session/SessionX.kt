/*
 * Holds one session entry. Every field is nullable, and every field except deviceInfo has a
 * default that applies when its JSON key is absent.
 */
package tj.tcell.mytcell.data.remote.model.devices.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class SessionX(
    @Json(name = "created_at")
    val createdAt: Int? = 0,
    @Json(name = "device_info")
    val deviceInfo: String?,
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "is_current")
    val isCurrent: Boolean? = false,
    @Json(name = "software_info")
    val softwareInfo: String? = ""
)
