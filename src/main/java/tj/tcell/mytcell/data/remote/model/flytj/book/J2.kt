/*
 * Moshi model of iata, a lowcost flag and a NameXX name, each null when missing.
 */
package tj.tcell.mytcell.data.remote.model.flytj.book

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class J2(
    @Json(name = "iata") val iata: String? = null,
    @Json(name = "lowcost") val lowcost: Boolean? = null,
    @Json(name = "name") val name: NameXX? = null
)
