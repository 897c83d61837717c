/*
 * Holds six required response sections under the JSON names shown; menu and sliders use the home
 * model package's Menu and Slider types, not the Menu declared in this package.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response(
    @param:Json(name = "menu") val menu: List<tj.tcell.mytcell.data.remote.model.home.Menu>,
    @param:Json(name = "notification") val notification: Notification,
    @param:Json(name = "sliders") val sliders: List<tj.tcell.mytcell.data.remote.model.home.Slider>,
    @param:Json(name = "subs_info") val subsInfo: SubsInfo,
    @param:Json(name = "top_services") val topServices: List<TopService>,
    @param:Json(name = "wallet_info") val walletInfo: WalletInfo
)
