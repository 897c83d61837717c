/*
 * Moshi model pairing a code and a name, both defaulting to empty strings.
 */
package tj.tcell.mytcell.data.remote.model.flytj.prebook

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceClass(
    @Json(name = "code") val code: String? = "",
    @Json(name = "name") val name: String? = ""
)
