/*
 * Maps "iata", "lowcost" and "name" through a generated Moshi adapter, and each missing key leaves
 * null.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SZ(
    @Json(name = "iata") val iata: String? = null,
    @Json(name = "lowcost") val lowcost: Boolean? = null,
    @Json(name = "name") val name: NameX? = null
)
