/*
 * Decodes an optional code plus a name object read through NameXX's adapter; either may be absent.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AZ(
    @Json(name = "code") val code: String? = null,
    @Json(name = "name") val name: NameXX? = null
)
