/*
 * Describes one user pack with a name, remaining and total volume, and unitID; every field is
 * nullable and has a default.
 */
package tj.tcell.mytcell.data.remote.model.packagelist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPack(
    @Json(name = "name")
    val packName: String? = "",
    @Json(name = "restVol")
    val restVol: Double? = 0.0,
    @Json(name = "totalVol")
    val totalVol: Double? = 0.0,
    @Json(name = "unitID")
    val unitID: Int? = 0
)
