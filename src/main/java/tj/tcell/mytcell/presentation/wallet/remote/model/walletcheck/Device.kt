package tj.tcell.mytcell.presentation.wallet.remote.model.walletcheck

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Device record read from capitalized JSON keys. Its six nullable properties each default to an
 * empty string or zero when their key is absent.
 */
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
