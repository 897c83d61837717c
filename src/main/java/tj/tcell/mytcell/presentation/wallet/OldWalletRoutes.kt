/*
 * Registers three navigation routes, each pairing an older wallet view model with a plain Compose
 * form that calls it and renders its state. oldWalletViewModel builds each view model from Hilt's
 * singleton graph through OldWalletEntryPoint and passes the device model as its string argument.
 * Every screen keeps its inputs in remembered text states, sends a request body when a button is
 * pressed, and shows loading, error and data through Status and safe casts of the state data.
 */
package tj.tcell.mytcell.presentation.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin.ChengePinBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.chengePin.ChengePinData
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn.SignInBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.GetSignUpBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.SignUpData
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo.WalletInfoData
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment.GetWalletPaymentBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment.WalletPaymentData
import tj.tcell.mytcell.presentation.wallet.data.repository.WalletRepository
import tj.tcell.mytcell.presentation.wallet.main.WalletViewModel
import tj.tcell.mytcell.presentation.wallet.payments.PaymentsViewModel
import tj.tcell.mytcell.presentation.wallet.pin_code.WalletAuthViewModel
import tj.tcell.wallet.util.DeviceInfo

/** The older wallet view models' screens: wallet info, payment, and sign-up with PIN change. */
fun NavGraphBuilder.oldWalletRoutes(navController: NavController) {
    // Inside a composable destination, viewModel is scoped to that back stack entry, so each route
    // keeps its own view model while the entry stays on the stack.
    composable("old_wallet_info") { WalletInfoScreen(oldWalletViewModel(::WalletViewModel)) }
    composable("old_wallet_payment") { WalletPaymentScreen(oldWalletViewModel(::PaymentsViewModel)) }
    composable("old_wallet_auth") { WalletAuthScreen(oldWalletViewModel(::WalletAuthViewModel)) }
}

/** What the older wallet view models are built from (they have no @Inject constructor). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface OldWalletEntryPoint {
    /**
     * Hilt generates the implementation, and both bindings must exist in SingletonComponent or the
     * build fails.
     */
    fun walletRepository(): WalletRepository
    fun appPreference(): AppPreference
}

/**
 * reified lets viewModel key the stored instance by VM's class; crossinline is required because
 * create runs inside viewModel's initializer lambda.
 */
@Composable
private inline fun <reified VM : ViewModel> oldWalletViewModel(
    crossinline create: (WalletRepository, String, AppPreference) -> VM
): VM {
    // The entry point is fetched on every recomposition, but viewModel runs its initializer only
    // when no VM of that class is stored for the owner yet, so create runs once per owner.
    val deps = EntryPointAccessors.fromApplication(LocalContext.current.applicationContext, OldWalletEntryPoint::class.java)
    return viewModel { create(deps.walletRepository(), DeviceInfo.deviceModel(), deps.appPreference()) }
}

@Composable
private fun Screen(title: String, content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the 8 dp inset lies inside the scrolling content and
    // moves with it.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp)) {
        Text(title)
        content()
    }
}

@Composable
private fun Field(label: String, value: MutableState<String>) {
    // The caller owns the state, and each keystroke writes back to it, so the field always shows
    // exactly what the state holds.
    TextField(value = value.value, onValueChange = { value.value = it }, label = { Text(label) })
}

@Composable
private fun Status(state: UiState<*>) {
    // Loading and error are checked separately, so a state carrying both shows both lines, and a
    // state with neither shows nothing.
    if (state.isLoading) Text("Loading…")
    state.error?.let { Text("Error: $it") }
}

@Composable
private fun WalletInfoScreen(vm: WalletViewModel) {
    // remember keeps the typed PIN across recompositions but not across a configuration change or
    // after leaving the route.
    val pin = remember { mutableStateOf("") }
    Screen("Wallet") {
        Field("PIN", pin)
        // savedPhone is cut to its last 9 characters and parsed, so "001234567890" gives
        // 234567890; nine digits always fit in an Int, and a result that fails to parse, such as
        // an empty string, sends 0. The other literal arguments go as they stand.
        Button(onClick = {
            vm.walletInfo(SignInBody(pin.value, DeviceInfo.deviceModel(), 1, 0, vm.savedPhone.takeLast(9).toIntOrNull() ?: 0,
                "", "", 1, 1, "Android", vm.customerId))
        }) { Text("Load wallet") }
        // data is cast with as?, so null or any other type shows only the status lines.
        val state = vm.walletInfoState.value
        Status(state)
        (state.data as? WalletInfoData)?.customer?.let { c ->
            Text("Customer ${c.id} ${c.login}: ${c.categoryName}")
            // Accounts and cards are listed in the order received, and each card's balance is read
            // through its nested account.
            c.accounts.forEach { Text("${it.accountName} ${it.account}: ${it.balance} ${it.currency}") }
            c.cards.forEach { Text("Card ${it.number}: ${it.account.balance} ${it.account.currency}") }
        }
    }
}

@Composable
private fun WalletPaymentScreen(vm: PaymentsViewModel) {
    // All four inputs stay text until the button is pressed; only the service id is parsed then.
    val serviceId = remember { mutableStateOf("") }
    val payee = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    val source = remember { mutableStateOf("") }
    Screen("Wallet payment") {
        Field("Service id", serviceId)
        Field("Payee account", payee)
        Field("Amount", amount)
        Field("Source account", source)
        // A service id that fails to parse is sent as 0, while amount, payee and source go as
        // typed; the phone, session token and customer id are read from the view model when the
        // button is pressed.
        Button(onClick = {
            vm.walletPayment(GetWalletPaymentBody(msisdn = vm.savedPhone, serviceId = serviceId.value.toIntOrNull() ?: 0,
                amount = amount.value, langId = 1, token = vm.sessionToken, customerAccount = source.value,
                account = payee.value, deviceModel = DeviceInfo.deviceModel(), customerId = vm.customerId, deviceType = 1))
        }) { Text("Pay") }
        // A WalletPaymentData result shows the operation id, the amount, the payee and the
        // commission; anything else shows only the Status lines.
        val state = vm.paymentsState.value
        Status(state)
        (state.data as? WalletPaymentData)?.let {
            Text("Paid: operation ${it.operationId}, ${it.amount} to ${it.account}, commission ${it.commissionAmount}")
        }
    }
}

@Composable
private fun WalletAuthScreen(vm: WalletAuthViewModel) {
    // Seeded once from vm.phone at the first composition, so later changes to vm.phone never reach
    // the field.
    val phone = remember { mutableStateOf(vm.phone) }
    val pin = remember { mutableStateOf("") }
    val oldPin = remember { mutableStateOf("") }
    val newPin = remember { mutableStateOf("") }
    Screen("Wallet sign-up") {
        Field("Phone", phone)
        Field("PIN", pin)
        // Sends the typed PIN and phone together with the device model, and the remaining literal
        // arguments go as they stand.
        Button(onClick = {
            vm.signUp(GetSignUpBody(pin.value, 0, "", DeviceInfo.deviceModel(), 1, phone.value, "", "Android"))
        }) { Text("Sign up") }
        // A SignUpData result shows the customer id and each returned account; anything else shows
        // only the Status lines.
        Status(vm.signUpState.value)
        (vm.signUpState.value.data as? SignUpData)?.let { data ->
            Text("Signed up: customer ${data.customerId}")
            data.accounts.forEach { Text("${it.accountName} ${it.account}: ${it.balance} ${it.currency}") }
        }
        // Sign-up and PIN change share this screen but keep separate inputs and separate states.
        Field("Old PIN", oldPin)
        Field("New PIN", newPin)
        Button(onClick = { vm.chengePin(ChengePinBody(oldPin.value, newPin.value)) }) { Text("Change PIN") }
        // A ChengePinData result shows its message, and the PIN fields keep their text after the
        // call because nothing clears them.
        Status(vm.changePinState.value)
        (vm.changePinState.value.data as? ChengePinData)?.let { Text("PIN: ${it.message}") }
    }
}
