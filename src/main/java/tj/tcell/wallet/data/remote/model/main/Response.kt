/*
 * Top-level payload with six required fields, each taken from its snake_case JSON key.
 * ResponseJsonAdapter rejects any of them that is absent or null.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response(
    @Json(name = "menu")
    val menu: List<Menu>,
    @Json(name = "notification")
    val notification: Notification,
    @Json(name = "sliders")
    val sliders: List<Slider>,
    @Json(name = "subs_info")
    val subsInfo: SubsInfo,
    @Json(name = "top_services")
    val topServices: List<TopService>,
    @Json(name = "wallet_info")
    val walletInfo: WalletInfo
)
