/*
 * Each screen takes its view model from Hilt, reads that model's states while composing and lays
 * them out through the private Screen and Status helpers, so what the model holds at recomposition
 * is what appears. Buttons only call view model methods, and their answers return through separate
 * state blocks. A few screens key a LaunchedEffect on such an answer to reload after errCode 0.
 * Nullable fields in string templates print as the word null unless an empty string is
 * substituted. The notification and B2B lists go through PagedList, which adapts a Paging flow to
 * a LazyColumn.
 */
package tj.tcell.mytcell.presentation.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tj.tcell.mytcell.data.remote.model.dnbo.ConnectDnboPackageModel
import tj.tcell.mytcell.data.remote.model.dnbo.DnboPackagesModel
import tj.tcell.mytcell.data.remote.model.flytj.orderlist.OrderFlyModel
import tj.tcell.mytcell.data.remote.model.flytj.ticketing.TicketingModel
import tj.tcell.mytcell.data.remote.model.myservice.AvailableServ
import tj.tcell.mytcell.data.remote.model.pushToken.GetPushWalletBody
import tj.tcell.mytcell.data.remote.model.start.GetStartStatusModel
import tj.tcell.mytcell.data.remote.model.teznet.teznetUserTP.TeznetUserTpModel
import tj.tcell.mytcell.data.remote.model.userTrplList.UserTarifListData
import tj.tcell.mytcell.presentation.b2b.main.B2BViewModel
import tj.tcell.mytcell.presentation.detailservices.DetailServicesViewModel
import tj.tcell.mytcell.presentation.detailtariff.DetailTariffViewModel
import tj.tcell.mytcell.presentation.detalization.DetalizationViewModel
import tj.tcell.mytcell.presentation.detalization.TabScreenOne
import tj.tcell.mytcell.presentation.detalization.TabScreenTwo
import tj.tcell.mytcell.presentation.expenses.ExpensesViewModel
import tj.tcell.mytcell.presentation.remaining.RemainingViewModel
import tj.tcell.mytcell.presentation.tariff.AllTariffViewModel
import tj.tcell.mytcell.presentation.tariff.AvailableTariffViewModel
import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel
import tj.tcell.mytcell.presentation.fly.order.OrderFlyViewModel
import tj.tcell.mytcell.presentation.fly.ticketing.TicketingViewModel
import tj.tcell.mytcell.presentation.karaoke.KaraokeViewModel
import tj.tcell.mytcell.presentation.myservice.MyServiceViewModel
import tj.tcell.mytcell.presentation.mytariff.MyTariffViewModel
import tj.tcell.mytcell.presentation.news.CategoryNewsViewModel
import tj.tcell.mytcell.presentation.news.DetailedNewsViewModel
import tj.tcell.mytcell.presentation.news.NewsViewModel
import tj.tcell.mytcell.presentation.newmain.topup.TemporaryPaymentViewModel
import tj.tcell.mytcell.presentation.notification.NotificationViewModel
import tj.tcell.mytcell.presentation.remainder.RemainderViewModel
import tj.tcell.mytcell.presentation.remainder.getpackage.GetPackageViewModel
import tj.tcell.mytcell.presentation.services.dnbo.DnboViewModel
import tj.tcell.mytcell.presentation.services.start.StartViewModel
import tj.tcell.mytcell.presentation.services.teznet.TeznetViewModel

// The account screens in their plainest form: each view model's state as text, a button for each call.

@Composable
private fun Screen(title: String, content: @Composable ColumnScope.() -> Unit) {
    // The whole column scrolls. That is why the screens that hold a PagedList build their own
    // column without verticalScroll: a LazyColumn inside a vertical scroll gets no height bound.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(text = title, style = MaterialTheme.typography.h6)
        content()
    }
}

@Composable
private fun Status(isLoading: Boolean, error: String?) {
    // Both lines can appear together, and neither appears when not loading with a null error.
    // Every state block passes its own pair, so one screen may show several loading lines at once.
    if (isLoading) Text(text = "Loading…")
    if (error != null) Text(text = "Error: $error", color = MaterialTheme.colors.error)
}

@Composable
fun MyTariffScreen(model: MyTariffViewModel = hiltViewModel()) = Screen("My tariff") {
    val state = model.myTariffState
    Status(state.isLoading, state.error)
    // The tariff block appears only when both data and mytariff are non-null; the remainders chain
    // has no safe call, so it compiles only because remainders is not a nullable type.
    state.data?.mytariff?.let { tariff ->
        Text(text = "Tariff: ${tariff.trplName}")
        Text(text = tariff.note ?: "")
        Text(text = "Minutes left: ${tariff.remainders.min}")
        Text(text = "SMS left: ${tariff.remainders.sms}")
        Text(text = "MB left: ${tariff.remainders.mb}")
    }
    state.data?.availableTariff?.forEach { tariff ->
        Text(text = "${tariff.trplName}: ${tariff.changeTpPrice} TJS to change")
        // A missing servId is sent as 0 rather than hiding the button.
        Button(onClick = { model.reconnectTariff(tariff.servId ?: 0) }) { Text(text = "Reconnect ${tariff.trplName}") }
    }
    // The reconnect answer is kept in its own state and shown below the tariff list, whichever
    // tariff was reconnected.
    val reconnect = model.reconnectTariffState
    Status(reconnect.isLoading, reconnect.error)
    reconnect.data?.let { Text(text = it.resultMsg ?: "") }
    // This screen starts no load itself; apart from whatever the view model does when created,
    // only this button reruns getMyTariff.
    Button(onClick = { model.getMyTariff() }) { Text(text = "Refresh") }
}

@Composable
fun DetailTariffScreen(model: DetailTariffViewModel = hiltViewModel()) = Screen("Tariff") {
    val state = model.detailTariffState
    Status(state.isLoading, state.error)
    state.data?.tariff?.let { tariff ->
        Text(text = tariff.trplName ?: "")
        Text(text = tariff.tpDesc ?: "")
        tariff.description.forEach { Text(text = "${it.typeName}: ${it.typeDesc}") }
        Text(text = "Change price: ${tariff.changeTpPrice} TJS")
        // Both ids come from the tariff shown; a missing one is sent as 0.
        Button(onClick = { model.activateTariff(tariff.trplId ?: 0, tariff.servId ?: 0) }) { Text(text = "Activate") }
    }
    val activate = model.activateTariffState
    Status(activate.isLoading, activate.error)
    // errMsg is printed for every answer, whatever its errCode; a null one gives an empty line.
    activate.data?.let { Text(text = it.errMsg ?: "") }
}

@Composable
fun DetailServiceScreen(model: DetailServicesViewModel = hiltViewModel()) = Screen("Service") {
    // The states are read through getter calls, made again on every recomposition.
    val state = model.getDetailedServiceState()
    Status(state.isLoading, state.error)
    state.data?.servInfo?.let { info ->
        val id = info.servId ?: 0
        Text(text = info.servName ?: "")
        Text(text = info.servDesc ?: "")
        Text(text = info.servDesc2 ?: "")
        // Only servStatId 1 counts as connected; any other number or null shows Not connected.
        Text(text = if (info.servStatId == 1) "Connected" else "Not connected")
        // All three buttons send the same id, 0 when servId is missing.
        Button(onClick = { model.activateService(id) }) { Text(text = "Activate") }
        Button(onClick = { model.deleteTariff(id) }) { Text(text = "Delete") }
        Button(onClick = { model.reconnectTariff(id) }) { Text(text = "Reconnect") }
    }
    // Outside the detail, which a reload takes away while it loads: here a change reloads it once.
    val results = listOf(model.getActivateState().data, model.getDeleteState().data, model.getReconnectState().data)
    // The list always has three entries in a fixed order, so each effect keeps its position across
    // recompositions. Each effect restarts only when its own answer changes. For example, a
    // successful delete of service 15 runs getDetailedService(15) once, and a null or failed
    // answer does nothing.
    results.forEach { result ->
        LaunchedEffect(result) {
            // The id is read when the effect runs; if state.data is null at that moment the reload
            // is skipped and is not retried until that answer changes.
            val id = state.data?.servInfo?.servId
            if (id != null && result?.errCode == 0) model.getDetailedService(id)
        }
    }
    Status(model.getActivateState().isLoading, model.getActivateState().error)
    Status(model.getDeleteState().isLoading, model.getDeleteState().error)
    Status(model.getReconnectState().isLoading, model.getReconnectState().error)
    // Each answer that has arrived prints its errMsg, so up to three outcome lines can show, in
    // the order activate, delete, reconnect.
    listOf(model.getActivateState().data, model.getDeleteState().data, model.getReconnectState().data)
        .forEach { it?.let { result -> Text(text = result.errMsg ?: "") } }
}

@Composable
fun MyServiceScreen(model: MyServiceViewModel = hiltViewModel()) = Screen("My services") {
    val state = model.serviceState.value
    Status(state.isLoading, state.error)
    state.data?.let { services ->
        services.userServs?.forEach { ServiceLine(it, "Turn off") { model.changeService(it.id ?: 0, 0) } }
        services.availableServs?.forEach { ServiceLine(it, "Turn on") { model.changeService(it.id ?: 0, 1) } }
    }
    val change = model.changeState.value
    Status(change.isLoading, change.error)
    change.data?.let { Text(text = it.errMsg ?: "") }
}

@Composable
private fun ServiceLine(service: AvailableServ, action: String, onClick: () -> Unit) {
    // A null name, price or pay period prints as the word null.
    Text(text = "${service.name}: ${service.price} TJS / ${service.payPeriod}")
    Button(onClick = onClick) { Text(text = "$action ${service.name}") }
}

@Composable
fun RemainderScreen(model: RemainderViewModel = hiltViewModel()) = Screen("Remainders") {
    val state = model.remainderState
    Status(state.isLoading, state.error)
    // These chains use no safe calls, so they compile only because minutes, sms, gprs and their
    // lists are not nullable types.
    state.data?.let { left ->
        left.minutes.minutesSimple.forEach { Text(text = "Minutes, ${it.servName}: ${it.remainders} of ${it.totalProv}") }
        left.sms.smsSimple.forEach { Text(text = "SMS, ${it.servName}: ${it.remainders} of ${it.totalProv}") }
        left.gprs.gprsSimple.forEach { Text(text = "MB, ${it.servName}: ${it.remainders} of ${it.totalProv}") }
    }
    Button(onClick = { model.getRemainder() }) { Text(text = "Refresh") }
}

@Composable
fun GetPackageScreen(model: GetPackageViewModel = hiltViewModel()) = Screen("Packages") {
    val state = model.addPackageState
    // This state names its flag loading, unlike the isLoading of the other states.
    Status(state.loading, state.error)
    state.data?.let { packages ->
        Text(text = "Balance: ${packages.balance.oBalanceTxt}")
        // Merges the three package kinds into one list of id, name and price in the order gprs,
        // minutes, sms; two data packs and one SMS pack give three rows, data first.
        val all = packages.list.gprs.map { Triple(it.servId, it.servName, it.price) } +
            packages.list.minutes.map { Triple(it.servId, it.servName, it.price) } +
            packages.list.sms.map { Triple(it.servId, it.servName, it.price) }
        all.forEach { (id, name, price) ->
            Text(text = "$name: $price TJS")
            Button(onClick = { model.activateService(id) }) { Text(text = "Activate $name") }
        }
    }
    val activate = model.activateState
    Status(activate.isLoading, activate.error)
    activate.data?.let { Text(text = it.errMsg ?: "") }
    // Keyed on the answer, so one successful activation (errCode 0) calls getAddPackage once;
    // recomposing with the same answer does not repeat it, and a failed or null answer does
    // nothing.
    LaunchedEffect(activate.data) { if (activate.data?.errCode == 0) model.getAddPackage() }
}

@Composable
fun DetalizationScreen(model: QueueViewModel = hiltViewModel(), details: DetalizationViewModel = hiltViewModel()) {
    // Builds its own scrolling column instead of Screen, so this screen has no title and no
    // padding.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Status(model.downloadState.isLoading, model.downloadState.error)
        val state = details.detailsState.value
        Status(state.isLoading, state.error)
        // The years to order for and the report's price are the server's.
        state.data?.let { TabScreenTwo(model = model, detalizationModel = it) }
        val balance = details.balanceState.value
        Status(balance.isLoading, balance.error)
        balance.data?.let { Text(text = "Balance: ${it.balance} TJS") }
        state.data?.let {
            Text(text = "Detalization of ${it.currentMonth}, free months: ${it.monthsFree}")
            // The daily table is capped at 240 dp so it cannot stretch the scrolling column; a
            // null dailyDet gives an empty table.
            Box(modifier = Modifier.heightIn(max = 240.dp)) { TabScreenOne(it.dailyDet.orEmpty()) }
        }
        val history = details.historyState.value
        Status(history.isLoading, history.error)
        history.data?.forEach { Text(text = "Report ${it.period}: ${it.price} TJS, ${it.comment}") }
    }
}

@Composable
fun ExpensesScreen(model: ExpensesViewModel = hiltViewModel()) = Screen("Expenses") {
    val state = model.expensesState.value
    Status(state.isLoading, state.error)
    // Each row shows id, date, name, price and duration in seconds, e.g. 3. <date> Call: 0.5 TJS,
    // 60 s.
    state.data?.forEach { Text(text = "${it.id}. ${it.date} ${it.name}: ${it.price} TJS, ${it.duraion} s") }
}

@Composable
fun RemainingScreen(model: RemainingViewModel = hiltViewModel()) = Screen("Remaining") {
    // Loading comes from pendingState while the error comes from remainingState, so each of these
    // two Status calls shows only one half.
    Status(model.pendingState.value.isLoading, null)
    val state = model.remainingState.value
    Status(false, state.error)
    state.data?.let { left ->
        Text(text = "Tariff ${left.trplName} until ${left.expireDate}")
        Text(text = "Balance: ${left.balance} TJS, quota: ${left.quota} TJS")
        // The curator line appears only when isCurator is true.
        if (left.isCurator) Text(text = "B2B curator")
        left.packs?.forEach {
            // unitID picks the unit: 1 is minutes, 2 is SMS, and anything else, including null, is
            // shown as MB.
            val unit = when (it.unitID) { 1 -> "Minutes"; 2 -> "SMS"; else -> "MB" }
            Text(text = "$unit, pack ${it.groupID}: ${it.restVol} of ${it.totalVol}")
        }
    }
}

@Composable
fun AllTariffScreen(model: AllTariffViewModel = hiltViewModel()) = Screen("Tariffs") {
    // Here the data and loading flag sit in laoding, while the error text sits in a separate error
    // state.
    val state = model.laoding.value
    Status(state.isLoading, model.error.value.error)
    state.data?.forEach {
        // available 0 marks the subscriber's own tariff; any other value adds no suffix.
        Text(text = "${it.trplName}: ${it.feeCharge} TJS a month" + if (it.available == 0) ", yours" else "")
    }
}

@Composable
fun AvailableTariffScreen(model: AvailableTariffViewModel = hiltViewModel()) = Screen("Tariff") {
    val state = model.loading.value
    Status(state.isLoading, model.error.value.error)
    state.data?.let {
        Text(text = it.trplName ?: "")
        Text(text = "Fee: ${it.feeCharge} TJS a month")
        Text(text = "Change price: ${it.changeTpPrice} TJS")
        // Uses the same rule as the tariff list: available 0 is the current tariff.
        Text(text = if (it.available == 0) "Your tariff" else "Available")
    }
}

@Composable
fun NewsScreen(model: NewsViewModel = hiltViewModel()) = Screen("News") {
    val headlines = model.headlinesState.value
    Status(headlines.isLoading, headlines.error)
    headlines.data?.forEach { Text(text = it.title ?: "") }
    val latest = model.latestState.value
    Status(latest.isLoading, latest.error)
    // The latest news payload wraps its list in a data field of its own, hence data.data; a null
    // category prints as null before the colon.
    latest.data?.data?.forEach {
        Text(text = "${it.category?.name}: ${it.title}")
        Text(text = it.shortDescription ?: "")
    }
}

@Composable
fun CategoryNewsScreen(model: CategoryNewsViewModel = hiltViewModel()) = Screen("News") {
    val state = model.newsState.value
    Status(state.isLoading, state.error)
    state.data?.let { news ->
        Text(text = news.category?.name ?: "")
        // The category name prints once, above its items; a null item list shows only that name.
        news.data?.forEach {
            Text(text = it.title ?: "")
            Text(text = it.shortDescription ?: "")
        }
    }
}

@Composable
fun DetailedNewsScreen(model: DetailedNewsViewModel = hiltViewModel()) = Screen("News") {
    val state = model.newsState.value
    Status(state.isLoading, state.error)
    state.data?.let {
        Text(text = it.title ?: "")
        Text(text = it.createdAt ?: "")
        Text(text = it.description ?: "")
    }
}

@Composable
fun KaraokeScreen(service: String, model: KaraokeViewModel = hiltViewModel()) = Screen("Karaoke") {
    val state = model.karaokeState
    Status(state.mLoading, state.mError)
    state.mKaraoke?.contentService?.forEach {
        Text(text = it.serviceName ?: "")
        Text(text = it.dict ?: "")
        // Only the exact string "1" counts as subscribed; any other value or null shows Not
        // subscribed.
        Text(text = if (it.subStatus == "1") "Subscribed since ${it.activateDate}" else "Not subscribed")
    }
    // The second argument is "1" to activate and "0" to deactivate. Both buttons are always shown,
    // whatever the current status.
    Button(onClick = { model.activateKaraoke(service, "1") }) { Text(text = "Activate") }
    Button(onClick = { model.activateKaraoke(service, "0") }) { Text(text = "Deactivate") }
    val activation = model.activationState
    Status(activation.mLoading, activation.mError)
    activation.mResponseActivation?.let { Text(text = it.errMsg ?: "") }
    // A new answer with errCode 0 reloads the karaoke info for the same service, so the
    // subscription lines update; each answer triggers at most one reload.
    LaunchedEffect(activation.mResponseActivation) {
        if (activation.mResponseActivation?.errCode == 0) model.getKaraokeInfo(service)
    }
}

@Composable
fun NotificationsScreen(model: NotificationViewModel = hiltViewModel()) {
    // Not wrapped in Screen, so the PagedList's LazyColumn is not placed inside a vertical scroll.
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = "Notifications", style = MaterialTheme.typography.h6)
        PagedList(model.notifications) {
            Text(text = it.title)
            Text(text = "${it.createdAt}: ${it.body}")
        }
    }
}

@Composable
fun TemporaryPaymentScreen(model: TemporaryPaymentViewModel = hiltViewModel()) = Screen("Temporary payment") {
    val loading = model.isLoading.value.isLoading
    val error = model.isError.value.error
    Status(loading, error)
    if (!loading && error == null) Text(text = "Temporary payment requested")
}

@Composable
fun B2BScreen(model: B2BViewModel = hiltViewModel()) {
    // The typed number is remembered across recompositions but is not saved when the screen leaves
    // the composition.
    var msisdn by remember { mutableStateOf("") }
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = "B2B clients", style = MaterialTheme.typography.h6)
        TextField(value = msisdn, onValueChange = { msisdn = it }, label = { Text(text = "msisdn") })
        // The number goes as typed, with an empty pushToken, and the packs request is made only
        // when the button is pressed.
        Button(onClick = { model.getB2BPacks(GetPushWalletBody(msisdn = msisdn, pushToken = "")) }) { Text(text = "Get packs") }
        val packs = model.getPacksState()
        Status(packs.isLoading, packs.error)
        packs.data?.let { Text(text = "${it.name}: ${it.trplName}, ${it.balance} TJS, ${it.status}") }
        // This paged list comes from model.packs and is independent of the single packs answer
        // shown above.
        PagedList(model.packs) { Text(text = "${it.name} ${it.msisdn}: ${it.trplName}, ${it.balance} TJS") }
    }
}

@Composable
fun OrderFlyScreen(model: OrderFlyViewModel = hiltViewModel()) = Screen("Flight orders") {
    val state = model.orderState.value
    Status(state.isLoading, state.error)
    (state.data as? OrderFlyModel)?.let { orders ->
        Text(text = "Orders: ${orders.total}")
        // state.data is cast with as?, so data of any other type shows nothing; null orders and
        // null route or passenger lists are skipped.
        orders.data.orEmpty().filterNotNull().forEach { order ->
            val routes = order.routes.orEmpty().joinToString { "${it.departureAirportCode} → ${it.arrivalAirportCode} ${it.departureAt}" }
            Text(text = "${order.orderId} $routes: ${order.price} ${order.currency}, ${order.orderStatus}")
            order.passengers.orEmpty().forEach { Text(text = "${it.name} ${it.surname}") }
        }
    }
}

@Composable
fun TicketingScreen(model: TicketingViewModel = hiltViewModel()) = Screen("Ticket payment") {
    val state = model.ticketState.value
    // Below, null data or data of another type than TicketingModel gives an empty list.
    Status(state.isLoading, state.error)
    (state.data as? TicketingModel)?.data.orEmpty().forEach { Text(text = "${it.name}: ${it.description}") }
}

@Composable
fun DnboScreen(model: DnboViewModel = hiltViewModel()) = Screen("Offers for you") {
    val data = model.dataState.value
    Status(data.isLoading, data.error)
    (data.data as? DnboPackagesModel)?.dnbo?.forEach { Text(text = "${it.profName}: ${it.profDesc}, ${it.price} TJS") }
    // Only status true counts as connected; false and null both print No offer is connected.
    val status = model.statusState.value
    Status(status.isLoading, status.error)
    (status.data as? ConnectDnboPackageModel)?.let { Text(text = if (it.status == true) "An offer is connected" else "No offer is connected") }
    val options = model.optionsState.value
    Status(options.isLoading, options.error)
    (options.data as? DnboPackagesModel)?.dnbo?.forEach { Text(text = "Can connect: ${it.profName}") }
    // uiState carries its own loading and error, apart from the three data states above.
    Status(model.uiState.value.isLoading, model.uiState.value.error)
    Button(onClick = { model.resetState() }) { Text(text = "Reset") }
}

@Composable
fun StartScreen(model: StartViewModel = hiltViewModel()) = Screen("Start") {
    val options = model.optionsState.value
    Status(options.isLoading, options.error)
    (options.data as? UserTarifListData)?.trpl?.forEach {
        Text(text = "${it.trplName}: ${it.trplPrice} TJS, ${it.trplCharge} TJS a day, ${it.trplAddServices}, ${it.trplTrplUssd}")
        Text(text = it.description ?: "")
    }
    val status = model.statusState.value
    Status(status.isLoading, status.error)
    (status.data as? GetStartStatusModel)?.let { Text(text = it.resultMsg ?: "") }
    Button(onClick = { model.loadStart() }) { Text(text = "Refresh") }
}

@Composable
fun TeznetScreen(model: TeznetViewModel = hiltViewModel()) = Screen("TezNet") {
    val state = model.loaderState.value
    Status(state.isLoading, state.error)
    (state.data as? TeznetUserTpModel)?.let {
        Text(text = "${it.name}: ${it.price} TJS a month")
        Text(text = it.desc ?: "")
        Text(text = "Traffic: ${it.externalTraffic}, social networks: ${it.socialNetworks}")
        Text(text = "Next charge: ${it.nextChargeDay}")
    }
    Button(onClick = { model.getTeznetUserTrpl() }) { Text(text = "Load") }
}

/** A lazily loaded list: showing an item near the end of the loaded pages loads the next page. */
@Composable
private fun <T : Any> PagedList(pages: Flow<PagingData<T>>, item: @Composable (T) -> Unit) {
    // The differ is remembered without a key, so a new pages flow is submitted into the same
    // differ. Both dispatchers are Main, so diffing runs on the main thread.
    val differ = remember {
        AsyncPagingDataDiffer(
            diffCallback = object : DiffUtil.ItemCallback<T>() {
                // Equality decides both identity and content, so an item whose fields change
                // counts as removed and inserted.
                override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
                override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            },
            updateCallback = object : ListUpdateCallback {
                // The update callbacks do nothing; the list redraws only through count, which is
                // re-read after every page update.
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            mainDispatcher = Dispatchers.Main,
            workerDispatcher = Dispatchers.Main
        )
    }
    // count drives the LazyColumn because the differ's item count is not Compose state and would
    // not trigger recomposition.
    var count by remember { mutableIntStateOf(0) }
    // Restarts when a different pages flow arrives. collectLatest cancels a submitData still
    // running when a newer PagingData comes, so only the latest generation is shown.
    LaunchedEffect(pages) {
        // Runs in its own child coroutine because the collectLatest below does not return while
        // the flow is active.
        launch { differ.onPagesUpdatedFlow.collect { count = differ.itemCount } }
        pages.collectLatest { differ.submitData(it) }
    }
    LazyColumn {
        // getItem also tells the differ which index is being shown, which is how the next page
        // gets loaded near the end; a placeholder returns null and draws nothing.
        items(count) { index -> differ.getItem(index)?.let { item(it) } }
    }
}
