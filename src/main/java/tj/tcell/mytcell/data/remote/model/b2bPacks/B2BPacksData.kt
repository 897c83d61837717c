/*
 * Holds the four lists of a B2B packs response; each defaults to an empty list, which
 * B2BPacksDataJsonAdapter relies on when a key is absent.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class B2BPacksData(
    @Json(name = "availablePacks")
    val availablePacks: List<AvailablePack> = listOf(),
    @Json(name = "availableServs")
    val availableServs: List<AvailableServ> = listOf(),
    @Json(name = "userPacks")
    val userPacks: List<UserPacks> = listOf(),
    @Json(name = "userServs")
    val userServs: List<UserServ> = listOf()
)
