/*
 * Adds the account destinations to a navigation graph; navigating to one of these route strings
 * composes the matching screen of this package, which gets its own view model from Hilt. Segments
 * in braces are path arguments that must be filled when navigating, as in news_detail/7. Only the
 * karaoke route hands its argument on to its screen.
 */
package tj.tcell.mytcell.presentation.account

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/** The account screens: tariffs, services, remainders, detalization, news and notifications. */
fun NavGraphBuilder.accountRoutes(navController: NavController) {
    composable("my_tariff") { MyTariffScreen() }
    // Both path values are required for a match, e.g. detail_tariff/12/34; detail_tariff/12 alone
    // matches no route.
    composable("detail_tariff/{idtariff}/{serviceid}") { DetailTariffScreen() }
    composable("detail_service/{id}") { DetailServiceScreen() }
    composable("my_service") { MyServiceScreen() }
    composable("remainder") { RemainderScreen() }
    composable("get_package") { GetPackageScreen() }
    composable("detalization") { DetalizationScreen() }
    composable("expenses") { ExpensesScreen() }
    composable("remaining") { RemainingScreen() }
    composable("all_tariffs") { AllTariffScreen() }
    composable("available_tariff/{id}") { AvailableTariffScreen() }
    composable("news") { NewsScreen() }
    composable("news_category/{id}") { CategoryNewsScreen() }
    composable("news_detail/{id}") { DetailedNewsScreen() }
    // A missing service argument becomes an empty string, which the screen then passes to every
    // karaoke call it makes.
    composable("karaoke/{service}") { KaraokeScreen(it.arguments?.getString("service") ?: "") }
    composable("notifications") { NotificationsScreen() }
    composable("temporary_payment") { TemporaryPaymentScreen() }
    composable("b2b") { B2BScreen() }
    composable("fly_order") { OrderFlyScreen() }
    composable("fly_ticketing") { TicketingScreen() }
    composable("dnbo") { DnboScreen() }
    composable("start") { StartScreen() }
    composable("teznet") { TeznetScreen() }
}
