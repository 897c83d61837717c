/*
 * Holds three nullable integer volumes, each 0 when its JSON key is absent, read through
 * UserPacksJsonAdapter.
 */
package tj.tcell.mytcell.data.remote.model.converter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPacks(
    @Json(name = "userMbVol") val userMbVol: Int? = 0,
    @Json(name = "userMinVol") val userMinVol: Int? = 0,
    @Json(name = "userSmsVol") val userSmsVol: Int? = 0,
)
