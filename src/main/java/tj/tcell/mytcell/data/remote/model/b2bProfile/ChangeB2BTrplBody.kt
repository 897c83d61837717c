/*
 * Moshi-mapped msisdn and trplID. trplID has no default and is required, while msisdn defaults to
 * empty.
 */
package tj.tcell.mytcell.data.remote.model.b2bProfile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeB2BTrplBody(
    @Json(name = "msisdn") val msisdn: String = "",
    @Json(name = "trplID") val trplID: Int,
)
