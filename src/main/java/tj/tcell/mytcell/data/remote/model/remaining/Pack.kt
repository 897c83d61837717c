/*
 * Holds one package's rest and total volume with group and unit ids; each nullable field defaults
 * to zero.
 */
package tj.tcell.mytcell.data.remote.model.remaining

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pack(
    @Json(name = "groupID")
    val groupID: Int? = 0,
    @Json(name = "restVol")
    val restVol: Double? = 0.0,
    @Json(name = "totalVol")
    val totalVol: Double? = 0.0,
    @Json(name = "unitID")
    val unitID: Int? = 0
)
