/*
 * Moshi-mapped msisdn, action and packId. Only msisdn has a default, so action and packId are
 * required.
 */
package tj.tcell.mytcell.data.remote.model.b2bProfile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectB2BPackBody(
    @Json(name = "msisdn") val msisdn: String = "",
    @Json(name = "action") val action: Int,
    @Json(name = "packId") val packId: Int,
)
