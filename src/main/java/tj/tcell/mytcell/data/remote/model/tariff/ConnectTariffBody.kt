/*
 * Holds a single nullable trplID number for JSON, defaulting to 0 when not given.
 */
package tj.tcell.mytcell.data.remote.model.tariff

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectTariffBody(
    @Json(name = "trplID")
    val trplID: Int? = 0
)
