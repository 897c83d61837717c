/*
 * Holds one JSON object with nine fields: desc, expiredDate and name as text, and groupId, id,
 * initialVol, price, totalVol and unitId as integers. Each falls back to empty text or 0 when left
 * out at construction.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePack(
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
