/*
 * Repeats the Mb shape. A missing list stays null rather than empty, so callers must check it.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sms(
    @Json(name = "availablePacks") val availablePacks: List<AvailablePack>? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "userPacks") val userPacks: List<UserPack>? = null
)
