/*
 * Registers the wallet screens on a navigation graph. Only ServiceCategoriesScreen and
 * PaymentScreen get the controller, which lets them move on to other routes.
 */
package tj.tcell.wallet.presentation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/** The wallet's screens. */
fun NavGraphBuilder.walletRoutes(navController: NavController) {
    composable("wallet_history") { HistoryScreen() }
    composable("wallet_service_categories") { ServiceCategoriesScreen(navController) }
    // The category id in the path is not passed to ServiceScreen; it stays in the back-stack
    // entry's arguments.
    composable("service_screen/{service_category_id}") { ServiceScreen() }
    composable("wallet_qr") { QrScreen() }
    // All six values are optional query arguments, which PaycheckScreen reads as strings.
    // PaymentScreen builds this route after a payment and encodes the name and account.
    composable("wallet_paycheck?service={service}&name={name}&account={account}&amount={amount}&commission={commission}&operation={operation}") {
        PaycheckScreen(it.arguments)
    }
    composable("wallet_cards") { CardsScreen() }
    composable("wallet_payment") { PaymentScreen(navController) }
    composable("wallet_favorites") { FavoritesScreen() }
    composable("wallet_settings") { SettingsScreen() }
    composable("wallet_transfer") { TransferScreen() }
}
