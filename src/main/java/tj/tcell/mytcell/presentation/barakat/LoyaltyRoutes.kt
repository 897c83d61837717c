/*
 * Adds the loyalty destinations to a navigation graph; navigating to one of these route strings
 * composes the matching screen. Only the lucky wheel can also be opened through a deep link, and
 * the other destinations are reached only by navigating to their route.
 */
package tj.tcell.mytcell.presentation.barakat

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink

/** The loyalty screens: Barakat, the lucky wheel, Bima, the treasure chest and "My finance". */
fun NavGraphBuilder.loyaltyRoutes(navController: NavController) {
    composable("barakat_screen") { BarakatScreen() }
    composable("barakat_package_screen") { BarakatPackageScreen() }
    composable("constructor_screen") { ConstructorScreen() }
    composable("converter_screen") { ConverterScreen() }
    composable("converter_history_screen") { ConverterHistoryScreen() }
    composable("traffic_transfer_screen") { TrafficTransferScreen() }
    // The wheel opens when an incoming link matches the pattern. A link from outside the app also
    // needs a matching intent filter in the manifest.
    composable("lucky_wheel_screen", deepLinks = listOf(navDeepLink { uriPattern = "myapp://lucky_wheel_screen" })) {
        LuckyWheelScreen()
    }
    composable("points_lucky_wheel_screen") { PointsLuckyWheelScreen() }
    composable("lucky_wheel_history_screen") { LuckyWheelHistoryScreen() }
    composable("bima_screen") { BimaScreen() }
    // Both marka and model must be in the path for this route to match, e.g.
    // calc_bima_screen/brand/model; the screen is not handed them here.
    composable("calc_bima_screen/{marka}/{model}") { CalcBimaPhoneScreen() }
    composable("bima_requests_screen") { ListRequestBimaScreen() }
    composable("bima_delete_request_screen") { DeleteRequestBimaScreen() }
    composable("treasure_screen") { TreasureScreen() }
    composable("treasure_agreement_screen") { ConnectTreasureScreen() }
    composable("finance_screen") { FinanceScreen() }
    composable("treasure_set_screen") { TreasureSetScreen() }
    composable("treasure_close_screen") { TreasureCloseScreen() }
}
