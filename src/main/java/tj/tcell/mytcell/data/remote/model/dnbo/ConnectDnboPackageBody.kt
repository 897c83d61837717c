package tj.tcell.mytcell.data.remote.model.dnbo

import bg.Json
import bg.JsonClass

/**
 * Sent as {"prof_id": n}; profId stays 0 when the key is absent.
 */
@JsonClass(generateAdapter = true)
data class ConnectDnboPackageBody(
    @Json(name = "prof_id")
    val profId: Int = 0
)
