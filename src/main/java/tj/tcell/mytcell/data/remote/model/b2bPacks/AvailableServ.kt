/*
 * Holds one JSON object with the same nine keys and types as AvailablePack. desc, expiredDate and
 * name are text, and the other six are integers that default to 0 when left out.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableServ(
    @Json(name = "desc") val desc: String = "",
    @Json(name = "expiredDate") val expiredDate: String = "",
    @Json(name = "groupId") val groupId: Int = 0,
    @Json(name = "id") val id: Int = 0,
    @Json(name = "initialVol") val initialVol: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "price") val price: Int = 0,
    @Json(name = "totalVol") val totalVol: Int = 0,
    @Json(name = "unitId") val unitId: Int = 0
)
