/*
 * Holds the request fields msisdn, pack_in_id, pack_out_id and volume; an absent key defaults to
 * an empty string or 0.
 */
package tj.tcell.mytcell.data.remote.model.barakat.packageb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackageBuyBody(
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "pack_in_id")
    val packInId: Int? = 0,
    @Json(name = "pack_out_id")
    val packOutId: Int? = 0,
    @Json(name = "volume")
    val volume: Int? = 0
)
