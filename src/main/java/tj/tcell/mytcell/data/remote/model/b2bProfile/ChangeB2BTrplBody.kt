package tj.tcell.mytcell.data.remote.model.b2bProfile

import bg.Json
import bg.JsonClass

/**
 * msisdn falls back to an empty string. trplID has no default, so it must be present.
 */
@JsonClass(generateAdapter = true)
data class ChangeB2BTrplBody(
    @Json(name = "msisdn") val msisdn: String = "",
    @Json(name = "trplID") val trplID: Int,
)
