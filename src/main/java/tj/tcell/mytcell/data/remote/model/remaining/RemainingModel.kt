/*
 * Holds balance, quota, a curator flag, expiry date, trplName and a list of Pack entries read from
 * JSON; only isCurator is non-nullable.
 */
package tj.tcell.mytcell.data.remote.model.remaining

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemainingModel(
    @Json(name = "balance")
    val balance: Double? = 0.0,
    @Json(name = "quota")
    val quota: Double? = 0.0,
    @Json(name = "isCurator")
    val isCurator: Boolean = false,
    @Json(name = "expireDate")
    val expireDate: String? = "",
    @Json(name = "trplName")
    val trplName: String? = "",
    @Json(name = "packs")
    val packs: List<Pack>? = listOf()
)
