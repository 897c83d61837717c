/*
 * Models one pack from tariff JSON; each property is nullable and defaults when its key is
 * missing, and the key "name" fills packName.
 */
package tj.tcell.mytcell.data.remote.model.userTRPL

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pack(
    @Json(name = "groupID")
    val groupID: Int? = 0,
    @Json(name = "initialVol")
    val initialVol: Double? = 0.0,
    @Json(name = "name")
    val packName: String? = "",
    @Json(name = "unitID")
    val unitID: Int? = 0
)
