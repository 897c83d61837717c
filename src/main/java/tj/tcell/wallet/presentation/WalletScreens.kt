/*
 * Draws the wallet's screens in Compose. Each screen reads state objects from its Hilt view model
 * and calls view-model methods from its buttons. Three private helpers give every screen a
 * scrolling titled column, a text field bound to a caller's MutableState, and loading and error
 * lines. Form input lives in remembered states that survive recomposition but are lost once the
 * screen leaves composition. Results come back through the view model's states, read again on each
 * recomposition. A finished payment opens the receipt through a route carrying its values, and the
 * receipt can save them as a favourite.
 */
package tj.tcell.wallet.presentation

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import tj.tcell.core.db.Post
import tj.tcell.wallet.data.remote.model.cards.AddCardRequestBody
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteRequestBody
import tj.tcell.wallet.data.remote.model.merchantsingle.MerchantSingleRequestBody
import tj.tcell.wallet.presentation.cards.CardsViewModel
import tj.tcell.wallet.presentation.favorite.FavoritesViewModel
import tj.tcell.wallet.presentation.history.HistoryViewModel
import tj.tcell.wallet.presentation.paycheck.PaycheckViewModel
import tj.tcell.wallet.presentation.payment.PaymentScreenViewModel
import tj.tcell.wallet.presentation.qr.QrViewModel
import tj.tcell.wallet.presentation.servicecategories.ServiceCategoriesViewModel
import tj.tcell.wallet.presentation.services.ServiceScreenViewModel
import tj.tcell.wallet.presentation.settings.SettingsViewModel
import tj.tcell.wallet.presentation.transfer.TransferViewModel
import tj.tcell.wallet.util.DeviceInfo
import tj.tcell.wallet.util.formatDate

@Composable
private fun Screen(title: String, content: @Composable ColumnScope.() -> Unit) {
    // All content sits in one scrolling column with no lazy list, so every row of a long list is
    // composed at once.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp)) {
        Text(title)
        content()
    }
}

@Composable
private fun Field(label: String, value: MutableState<String>) {
    // The caller owns the state, so the caller reads the typed text from the same object it passed
    // in.
    TextField(value = value.value, onValueChange = { value.value = it }, label = { Text(label) })
}

@Composable
private fun Status(isLoading: Boolean, error: String?) {
    // Loading and error are tested separately, so both lines can show together; showing the data
    // is left to the caller.
    if (isLoading) Text("Loading…")
    if (error != null) Text("Error: $error")
}

@Composable
fun HistoryScreen(vm: HistoryViewModel = hiltViewModel()) {
    // The default range is the last 30 days up to today, worked out once when the screen enters
    // composition.
    val from = remember { mutableStateOf(formatDate(LocalDate.now().minusDays(30))) }
    val to = remember { mutableStateOf(formatDate(LocalDate.now())) }
    Screen("History") {
        Field("From", from)
        Field("To", to)
        // History and statistics are two separate requests sent with the same range.
        Button(onClick = { vm.loadHistory(from.value, to.value); vm.loadStatistics(from.value, to.value) }) { Text("Show") }
        Status(vm.historyState.isLoading, vm.historyState.error)
        vm.historyState.data?.paymentInfo?.filterNotNull()?.forEach {
            Text("${it.date} ${it.serviceName} ${it.account}: -${it.totalAmount}")
        }
        Text("Spending")
        Status(vm.statisticsState.isLoading, vm.statisticsState.error)
        vm.statisticsState.data?.statistics?.forEachIndexed { i, stat ->
            Row {
                // Colours cycle through defaultColors by index. With 5 colours, index 5 gets the
                // first colour again, and the list must not be empty for the modulo to work.
                Box(Modifier.size(16.dp).background(vm.defaultColors[i % vm.defaultColors.size]))
                Text(" ${stat.serviceTypeName}: ${stat.totalAmount}")
            }
        }
    }
}

@Composable
fun ServiceCategoriesScreen(navController: NavController, vm: ServiceCategoriesViewModel = hiltViewModel()) {
    Screen("Payments") {
        Status(vm.categoriesState.isLoading, vm.categoriesState.error)
        vm.categoriesState.data?.reference?.forEach {
            // The category's id goes into the path, and a null id becomes the text null.
            Button(onClick = { navController.navigate("service_screen/${it.id}") }) { Text(it.name.orEmpty()) }
        }
    }
}

@Composable
fun ServiceScreen(vm: ServiceScreenViewModel = hiltViewModel()) {
    val search = remember { mutableStateOf("") }
    // Saved services arrive through the view model's LiveData and are copied into Compose state,
    // so a change recomposes the screen.
    var saved by remember { mutableStateOf<List<Post>>(emptyList()) }
    val owner = LocalLifecycleOwner.current
    // The observer is tied to the current lifecycle owner and removed on dispose or when vm or
    // owner changes, so none stays attached after the screen goes.
    DisposableEffect(vm, owner) {
        val observer = Observer<List<Post>> { saved = it }
        vm.posts.observe(owner, observer)
        onDispose { vm.posts.removeObserver(observer) }
    }
    Screen("Services") {
        // Each keystroke both updates the field and asks the view model to filter, once per
        // change.
        TextField(value = search.value, onValueChange = { search.value = it; vm.filterServices(it) }, label = { Text("Search") })
        Status(vm.servicesState.isLoading, vm.servicesState.error)
        vm.servicesState.data?.service?.forEach {
            Text("${it.id} ${it.name}: ${it.minAmount}–${it.maxAmount} ${it.currency}, commission ${it.commissionDetail?.rate}%")
        }
        Text("Saved services: ${saved.size}")
    }
}

@Composable
fun QrScreen(vm: QrViewModel = hiltViewModel()) {
    val code = remember { mutableStateOf("") }
    val state = vm.getState()
    Screen("QR") {
        Field("Scanned code", code)
        Button(onClick = { vm.getQrInfo(code.value) }) { Text("Scan") }
        // Clear resets the view model's state but leaves the typed code in place.
        Button(onClick = { vm.clearState() }) { Text("Clear") }
        Status(state.isLoading, state.error)
        state.data?.merchantInfo?.let {
            Text("Store: ${it.store}")
            Text("Till: ${it.kassa}")
            Text("Address: ${it.address}")
        }
    }
}

/** The receipt of the payment that the route's arguments carry, and its saving as a favourite. */
@Composable
fun PaycheckScreen(payment: Bundle?, vm: PaycheckViewModel = hiltViewModel()) {
    // A missing bundle or key gives an empty string, so every line renders even with no arguments.
    val arg = { key: String -> payment?.getString(key).orEmpty() }
    val name = remember { mutableStateOf("") }
    val state = vm.getState()
    Screen("Receipt") {
        Text("Operation ${arg("operation")}")
        Text("${arg("name")} (${arg("service")}): ${arg("account")}")
        Text("Amount: ${arg("amount")}, commission ${arg("commission")}")
        Field("Name", name)
        // The favourite is built from the route's values and the stored user. The amount fills two
        // positions, a non-numeric service becomes 0, and a missing user gives empty code and
        // msisdn.
        Button(onClick = {
            val user = vm.getAppPreference().getUser()
            vm.addFavorite(AddFavoriteRequestBody(arg("account"), "", arg("amount"), user?.code.orEmpty(), arg("commission"),
                name.value, 1, user?.msisdn.orEmpty(), arg("service").toIntOrNull() ?: 0, arg("amount")))
        }) { Text("Add to favourites") }
        Status(state.isLoading, state.error)
        state.data?.let { Text("Added to favourites: ${it.favoriteName}") }
    }
}

@Composable
fun CardsScreen(vm: CardsViewModel = hiltViewModel()) {
    // Card history dates are text in this pattern, and the paging button parses startDateState
    // with it.
    val format = DateTimeFormatter.ofPattern("yyyy/MM/dd")
    // This is set when a card's History is pressed, and the Next page button appears only after
    // that. A null account id is stored as the text null.
    var accountId by remember { mutableStateOf("") }
    Screen("Cards") {
        Status(vm.cardsState.isLoading, vm.cardsState.error)
        vm.cardsState.data?.cards?.forEach { card ->
            Text("${card.name} ${card.number} ${card.expDate}: ${card.account?.balance} ${card.account?.currency}")
            Row {
                Button(onClick = { vm.deleteCard(card.id.toString()) }) { Text("Delete ${card.number}") }
                Button(onClick = {
                    accountId = card.account?.id.toString()
                    vm.getCardHistory(accountId, vm.startDateState, vm.endDateState)
                }) { Text("History ${card.number}") }
            }
        }
        // Binding a card sends the stored token, user and device id. The device id fills two
        // positions, and missing values go as empty strings.
        Button(onClick = {
            val p = vm.appPreference
            val user = p.getUser()
            vm.addCard(AddCardRequestBody(1, p.getToken().orEmpty(), user?.msisdn.orEmpty(), user?.code.orEmpty(), 1,
                p.getDeviceId(), DeviceInfo.deviceModel(), p.getDeviceId(), user?.customerId.orEmpty()))
        }) { Text("Add card") }
        Status(vm.addCardState.isLoading, vm.addCardState.error)
        // The reply's confirmUrl and operationId are only shown; nothing here opens the link.
        vm.addCardState.data?.let { Text("Confirm card at ${it.confirmUrl} (operation ${it.operationId})") }
        Status(vm.removeFavoriteState.isLoading, vm.removeFavoriteState.error)
        // Card deletion reports through removeFavoriteState, whose reply type it shares with
        // favourite deletion.
        vm.removeFavoriteState.data?.let { Text("Card deleted") }
        TextField(value = vm.startDateState, onValueChange = { vm.startDateState = it }, label = { Text("From") })
        TextField(value = vm.endDateState, onValueChange = { vm.endDateState = it }, label = { Text("To") })
        Status(vm.cardHistoryState.isLoading, vm.cardHistoryState.error)
        // Every operation the view model holds is listed, with no grouping by card.
        vm.operations.forEach { Text("${it.date} ${it.serviceName} ${it.account}: -${it.totalAmount}") }
        if (accountId.isNotEmpty()) {
            // Each press steps a month further back. The new end is the day before the current
            // From date, the new start is one month before that end, and From moves to the new
            // start; End is left as it was. An unparsable From makes the press do nothing.
            Button(onClick = {
                val end = (runCatching { LocalDate.parse(vm.startDateState, format) }.getOrNull() ?: return@Button).minusDays(1)
                val start = end.minusMonths(1)
                vm.startDateState = start.format(format)
                vm.getCardNextHistory(accountId, start.format(format), end.format(format))
            }) { Text("Next page") }
        }
        Status(vm.nextCardHistoryState.isLoading, vm.nextCardHistoryState.error)
    }
}

@Composable
fun PaymentScreen(navController: NavController, vm: PaymentScreenViewModel = hiltViewModel()) {
    val serviceId = remember { mutableStateOf("") }
    val payee = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    val source = remember { mutableStateOf("") }
    val service = vm.merchantSingleState.data?.service
    // A non-numeric amount gives a null sum and so a null commission, shown as -, and 0.0 is sent
    // when checking or paying.
    val sum = amount.value.toDoubleOrNull()
    // The loaded service's rate is used, or 0.0 before any service is loaded.
    val commission = if (sum == null) null else vm.calculateCommission(sum, service?.commissionDetail?.rate ?: 0.0)
    // The source type is looked up first among accounts by account, then among cards by number or
    // account number, and is 0 when nothing matches.
    val accountType = vm.accounts.firstOrNull { it.account == source.value }?.type
        ?: vm.cards.firstOrNull { it.number == source.value || it.account?.account == source.value }?.account?.type ?: 0
    Screen("Payment") {
        Text("Pay from:")
        Status(vm.paymentMethodsState.isLoading, vm.paymentMethodsState.error)
        vm.accounts.forEach { Text("${it.accountName} ${it.account}: ${it.balance} ${it.currency}") }
        vm.cards.forEach { Text("Card ${it.number} (${it.account?.account}): ${it.account?.balance} ${it.account?.currency}") }
        Status(vm.phoneBalanceState.isLoading, vm.phoneBalanceState.error)
        // The phone balance is read through value, not data as in the other states.
        vm.phoneBalanceState.value?.let { Text("Phone ${vm.customerPhone}: ${it.balance}") }
        Field("Service id", serviceId)
        // Loads one service by the typed id, or 0 when the id is not a number, with the stored
        // user and device details; "Android" and the device id fill fixed positions.
        Button(onClick = {
            val p = vm.appPreference
            val user = p.getUser()
            vm.loadMerchantSingle(MerchantSingleRequestBody(user?.msisdn.orEmpty(), 1, user?.code.orEmpty(), "Android",
                serviceId.value.toIntOrNull() ?: 0, p.getToken().orEmpty(), p.getDeviceId(), DeviceInfo.deviceModel(),
                p.getDeviceId(), user?.customerId.orEmpty(), 1))
        }) { Text("Load service") }
        Status(vm.merchantSingleState.isLoading, vm.merchantSingleState.error)
        service?.let { s ->
            Text("${s.name}: ${s.minAmount}–${s.maxAmount} ${s.currency}, commission ${s.commissionDetail?.rate}%")
            s.serviceParameters.forEach { Text("${it.paramDescription}: ${it.message}") }
        }
        Field("Payee account", payee)
        Field("Amount", amount)
        Field("Source account", source)
        Text("Commission: ${commission ?: "-"}")
        // The check passes an empty onSuccess and an empty articul, so a successful check triggers
        // nothing further here.
        Button(onClick = {
            vm.checkMerchantAvailability(sum ?: 0.0, commission, payee.value, null, accountType, 1, source.value,
                onSuccess = {}, articul = "")
        }) { Text("Check") }
        Status(vm.paymentCheckState.isLoading, vm.paymentCheckState.error)
        vm.paymentCheckState.data?.resultText?.paramsList?.forEach { Text("${it.Title}: ${it.Value}") }
        // Pay does not wait for a successful check; it sends the same sum, commission, type and
        // source anyway.
        Button(onClick = { vm.createPayment(sum ?: 0.0, commission, 1, accountType, source.value, "") }) { Text("Pay") }
        Status(vm.createPaymentState.isLoading, vm.createPaymentState.error)
        vm.createPaymentState.data?.let { Text("Paid: operation ${it.operationId}, ${it.amount} + ${it.commissionAmount}") }
    }
    // A payment made opens its receipt in place of this screen.
    val paid = vm.createPaymentState.data
    // Keyed on the reply, this navigates once per new non-null result. popUpTo with inclusive
    // removes the payment screen, so going back from the receipt skips it.
    LaunchedEffect(paid) {
        if (paid != null) navController.navigate("wallet_paycheck?service=${paid.serviceId}&name=${Uri.encode(service?.name)}" +
            "&account=${Uri.encode(paid.account)}&amount=${paid.amount}&commission=${paid.commissionAmount}&operation=${paid.operationId}") {
            popUpTo("wallet_payment") { inclusive = true }
        }
    }
}

@Composable
fun FavoritesScreen(vm: FavoritesViewModel = hiltViewModel()) {
    val name = remember { mutableStateOf("") }
    val service = remember { mutableStateOf("") }
    val account = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    Screen("Favourites") {
        // While loading, one placeholder line per placeholders entry stands in for the list.
        // Loading false is passed below so the error line shows without a second loading line.
        if (vm.favoritesState.isLoading) vm.placeholders.forEach { _ -> Text("…") }
        Status(false, vm.favoritesState.error)
        vm.favoritesState.data?.forEach {
            Text("${it.favoriteName}: ${it.account} ${it.amount}")
            Button(onClick = { vm.deleteFavorite(it.id) }) { Text("Delete ${it.favoriteName}") }
        }
        Status(vm.removeFavoriteState.isLoading, vm.removeFavoriteState.error)
        Field("Name", name)
        Field("Service id", service)
        Field("Account", account)
        Field("Amount", amount)
        // Named arguments leave the body's other fields at their defaults. The service id falls
        // back to 0, and the amount is also sent as totalAmount.
        Button(onClick = {
            vm.saveFavorite(AddFavoriteRequestBody(account = account.value, amount = amount.value, favoriteName = name.value,
                langId = 1, serviceId = service.value.toIntOrNull() ?: 0, totalAmount = amount.value))
        }) { Text("Save") }
        Status(vm.saveFavoriteState.isLoading, vm.saveFavoriteState.error)
    }
}

@Composable
fun SettingsScreen(vm: SettingsViewModel = hiltViewModel()) {
    Screen("Settings") {
        val avatar = vm.getAvatarImage()
        // With no avatar from the view model, text is shown in place of the image.
        if (avatar != null) Image(bitmap = avatar, contentDescription = "Avatar", modifier = Modifier.size(96.dp))
        else Text("No avatar")
    }
}

@Composable
fun TransferScreen(vm: TransferViewModel = hiltViewModel()) {
    val state = vm.getState()
    Screen("Transfer") {
        Status(state.isLoading, state.error)
        // An empty list of methods leaves only the title and status lines.
        state.transferMethods.forEach { Text("${it.title}: ${it.subtitle}") }
    }
}
