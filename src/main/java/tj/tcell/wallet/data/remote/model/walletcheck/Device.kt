/*
 * Describes the client device in a wallet check response, with app version, id, token and push
 * token fields, each nullable and defaulting to empty text or zero.
 */
package tj.tcell.wallet.data.remote.model.walletcheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(
    @Json(name = "AppVersion")
    val appVersion: String? = "",
    @Json(name = "Id")
    val id: Int? = 0,
    @Json(name = "PUSHToken")
    val pUSHToken: String? = "",
    @Json(name = "PUSHTokenUpdated")
    val pUSHTokenUpdated: String? = "",
    @Json(name = "Token")
    val token: String? = "",
    @Json(name = "Type")
    val type: Int? = 0
)
