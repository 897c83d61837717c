/*
 * Request body carrying one profile id, serialized under the JSON key prof_id.
 */
package tj.tcell.mytcell.data.remote.model.dnbo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectDnboPackageBody(
    @Json(name = "prof_id")
    val profId: Int = 0
)
