/*
 * Renders the loyalty destinations as plain columns. Each screen reads its view model's state
 * while composing and prints loading, errors and data through the internal Screen, Status and
 * Field helpers, which the Barakat package screen shares. Typed input lives in remembered states
 * made by field and is read only when a button is pressed, so nothing is sent while typing.
 * Outside the lucky wheel, a number that does not parse as an Int is sent as 0. The two history
 * lists use PagedList, which copies the loaded snapshot into a state list on every paging event.
 */
package tj.tcell.mytcell.presentation.barakat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.flow.Flow
import tj.tcell.mytcell.data.remote.model.converter.history.ConverterHistoryModel
import tj.tcell.mytcell.data.remote.model.myfinance.BodyFinance
import tj.tcell.mytcell.presentation.barakat.constructor.ConstructorViewModel
import tj.tcell.mytcell.presentation.barakat.converter.ConverterHistoryViewModel
import tj.tcell.mytcell.presentation.barakat.converter.ConverterViewModel
import tj.tcell.mytcell.presentation.barakat.traffic_exchange.TrafficTransferViewModel
import tj.tcell.mytcell.presentation.barakat.wheel.LuckyWheelHistoryViewModel
import tj.tcell.mytcell.presentation.barakat.wheel.LuckyWheelViewModel
import tj.tcell.mytcell.presentation.barakat.wheel.PointsLuckyWheelViewModel
import tj.tcell.mytcell.presentation.barakat.wheel.alarm.AlarmScheduler
import tj.tcell.mytcell.presentation.bima.BimaViewModel
import tj.tcell.mytcell.presentation.bima.confirm.CalcBimaPhoneViewModel
import tj.tcell.mytcell.presentation.bima.home.ListRequestBimaViewModel
import tj.tcell.mytcell.presentation.bima.inforequest.DeleteRequestBimaViewModel
import tj.tcell.mytcell.presentation.myfinance.FinanceViewModel
import tj.tcell.mytcell.data.remote.model.treasure.TreasureSetModel
import tj.tcell.mytcell.data.remote.model.treasure.TreasureSetModelItem
import tj.tcell.mytcell.presentation.treasure.TreasureCloseViewModel
import tj.tcell.mytcell.presentation.treasure.TreasureSetViewModel
import tj.tcell.mytcell.presentation.treasurechest.TreasureViewModel
import tj.tcell.mytcell.presentation.treasurechest.agrrement.ConnectTreasureViewModel

@Composable
internal fun Screen(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp)) {
        Text(title)
        content()
    }
}

@Composable
internal fun Field(label: String, value: MutableState<String>) {
    // Writes every keystroke into the caller's state, which the caller keeps (see field), so the
    // text survives recomposition.
    TextField(value = value.value, onValueChange = { value.value = it }, label = { Text(label) })
}

@Composable
internal fun Status(isLoading: Boolean, error: String?) {
    if (isLoading) Text("Loading…")
    // Unlike the account screens' Status, the error is printed in the default colour.
    if (error != null) Text("Error: $error")
}

@Composable
internal fun field(initial: String = "") = remember { mutableStateOf(initial) }

/** The items of a paged list that have loaded so far; showing the last one loads the next page. */
@Composable
private fun <T : Any> PagedList(flow: Flow<PagingData<T>>, row: @Composable (T) -> Unit) {
    // Both the list and the presenter are keyed by flow, so a new flow starts from an empty list
    // and a fresh presenter.
    val items = remember(flow) { mutableStateListOf<T>() }
    val presenter = remember(flow) {
        object : PagingDataPresenter<T>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
                // Every event, whatever its kind, replaces the whole list with the current
                // snapshot; if two pages of 20 have loaded, it holds 40 items.
                items.clear()
                items.addAll(snapshot().items)
            }
        }
    }
    LaunchedEffect(flow) { flow.collect { presenter.collectFrom(it) } }
    // Walks a copy, so a paging event that arrives meanwhile cannot change the list being
    // iterated.
    items.toList().forEachIndexed { index, item ->
        if (index == items.size - 1) LaunchedEffect(index) { presenter[index] }
        row(item)
    }
}

@Composable
fun BarakatScreen(vm: BarakatViewModel = hiltViewModel()) {
    val state = vm.dataState.value
    Screen("Barakat") {
        // A null phone number shows as an empty value.
        Text("Phone: ${vm.phoneNumber ?: ""}")
        Status(state.isLoading, state.error)
        // The payload sits under data.data; points show only when it is present, and a null menu
        // list shows no menus.
        state.data?.data?.let { Text("Points: ${it.ball}") }
        state.data?.data?.menus.orEmpty().forEach { Text("${it.title}: ${it.description}") }
        Button(onClick = { vm.getBarakat() }) { Text("Refresh") }
    }
}

@Composable
fun ConstructorScreen(vm: ConstructorViewModel = hiltViewModel()) {
    // The chosen ids live in the view model's services flow; collecting them here makes a click
    // redraw the checkboxes.
    val chosen by vm.services.collectAsState()
    val lines by vm.uiState.collectAsState()
    Screen("Tariff constructor") {
        val state = vm.isLoading.value
        Status(state.isLoading, state.error)
        state.data?.data?.availableServices.orEmpty().filterNotNull().forEach { service ->
            Row(Modifier.clickable {
                // A click toggles the id, e.g. with [3] chosen, clicking 5 gives [3, 5] and
                // clicking 3 gives [].
                vm.services.value = if (chosen.contains(service.servId)) chosen - service.servId!! else chosen + service.servId!!
            }) {
                // onCheckedChange is null, so the row's click is the only way to toggle.
                Checkbox(checked = chosen.contains(service.servId), onCheckedChange = null)
                Text("${service.servName}: ${service.price} TJS")
            }
        }
        Text(lines)
        // calculateTotal is called again on every recomposition of this content.
        Text("Total: ${vm.calculateTotal()} TJS")
    }
}

@Composable
fun ConverterScreen(vm: ConverterViewModel = hiltViewModel()) {
    val result = vm.converterResult.value
    Screen("Converter") {
        Status(result.isLoading, result.error)
        result.data?.userPacks?.let { Text("You have MB: ${it.userMbVol}  MIN: ${it.userMinVol}  SMS: ${it.userSmsVol}") }
        Text("From ${vm.getFromUnit()} to ${vm.getToUnit()}")
        // Works like a radio list: clicking an option writes it into selectedAmount, and only that
        // option is marked [x].
        vm.options.forEach { option ->
            Text(
                (if (vm.selectedAmount.value == option) "[x] " else "[ ] ") + "$option ${vm.getFromUnit()}",
                Modifier.clickable { vm.selectedAmount.value = option })
        }
        Button(onClick = { vm.getConverter() }) { Text("Reload") }
    }
}

@Composable
fun ConverterHistoryScreen(vm: ConverterHistoryViewModel = hiltViewModel()) {
    val state = vm.isHistoryLoading.value
    Screen("Converter history") {
        Status(state.isLoading, state.error)
        (state.data as? ConverterHistoryModel)?.history.orEmpty().forEach {
            // Only a ConverterHistoryModel shows rows; a missing side prints null for both its
            // value and its name.
            Text("${it.date}: ${it.resIn?.value} ${it.resIn?.name} -> ${it.resOut?.value} ${it.resOut?.name}")
        }
    }
}

@Composable
fun TrafficTransferScreen(vm: TrafficTransferViewModel = hiltViewModel()) {
    val state = vm._conditionsState.value
    Screen("Traffic transfer") {
        Status(state.isLoading, state.error)
        state.data?.let {
            Text("You have MB: ${it.userMB}  MIN: ${it.userMin}  SMS: ${it.userSMS}")
            // joinToString uses the default ", " separator, e.g. [100, 500] prints 100, 500; a
            // null list prints nothing after the colon.
            Text("MB packs: ${it.mbPackTrans.orEmpty().joinToString()}")
            Text("MIN packs: ${it.minPackTrans.orEmpty().joinToString()}")
            Text("SMS packs: ${it.smsPackTrans.orEmpty().joinToString()}")
        }
        Button(onClick = { vm.getConditions() }) { Text("Reload") }
    }
}

@Composable
fun LuckyWheelScreen(vm: LuckyWheelViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // A stored hour or minute below 0 counts as no saved alarm, so the fields start at 10 and 0.
    val hour = field(vm.appPreference.getAlarmHour().takeIf { it >= 0 }?.toString() ?: "10")
    val minute = field(vm.appPreference.getAlarmMinute().takeIf { it >= 0 }?.toString() ?: "0")
    val reminder = field()
    Screen("Lucky wheel") {
        val spin = vm._spinResultState.value
        Status(spin.isLoading, spin.error)
        spin.data?.let { Text("Spin: ${it.data?.msg}") }
        val points = vm._prizeListState.value
        Status(points.isLoading, points.error)
        points.data?.let { model ->
            Text("My points: ${model.meta?.oBalance}")
            model.data.orEmpty().forEach { Text("${it.packageName}: ${it.points} points") }
        }
        Field("Hour", hour)
        Field("Minute", minute)
        Button(onClick = {
            val h = hour.value.toIntOrNull() ?: -1
            val m = minute.value.toIntOrNull() ?: -1
            if (h in 0..23 && m in 0..59) {
                // The alarm is saved before it is scheduled, so the fields start from it the next
                // time the screen is composed.
                vm.appPreference.setAlarm(h, m, true)
                AlarmScheduler.scheduleAlarm(context, h, m, true)
                // %02d pads to two digits, e.g. 9 and 5 give 09:05.
                reminder.value = "Reminder set for %02d:%02d".format(h, m)
            } else {
                reminder.value = "Enter an hour 0-23 and a minute 0-59"
            }
        }) { Text("Remind me daily") }
        Text(reminder.value)
    }
}

@Composable
fun PointsLuckyWheelScreen(vm: PointsLuckyWheelViewModel = hiltViewModel()) {
    val state = vm._pointsState.value
    Screen("Points") {
        Status(state.isLoading, state.error)
        state.data?.let { model ->
            Text("Balance: ${model.meta?.oBalance}")
            // Each row shows the package, its points and its TJS price; a null list shows only the
            // balance.
            model.data.orEmpty().forEach { Text("${it.packageName}: ${it.points} points, ${it.price} TJS") }
        }
    }
}

@Composable
fun LuckyWheelHistoryScreen(vm: LuckyWheelHistoryViewModel = hiltViewModel()) {
    Screen("Points and wheel history") {
        Text("Points")
        // The two lists share one scrolling column, so each composes all its loaded items, and its
        // last item counts as shown even when off screen.
        PagedList(vm.pointsHistory) { Text("${it.addDate} ${it.comments}: +${it.points}") }
        Text("Wheel")
        PagedList(vm.wheelHistory) { Text("${it.logDate} ${it.namePriz}") }
    }
}

/**
 * The order is the argument order of sendRequest below, and values is indexed the same way: 4 is
 * Gender, 29 Phone brand and 30 Phone model. Adding or moving a label shifts every index after it.
 */
private val BIMA_FIELDS = listOf(
    "Last name", "First name", "Patronymic", "Birth date", "Gender", "Resident", "TIN", "Email", "Phone number",
    "Passport series", "Passport number", "Issue date", "Place of issue", "Town", "Area", "Street", "Post code",
    "House number", "Apartment number", "Coupon code", "Document date", "Policy email", "Duration", "Program code",
    "Payment periodicity", "Third party last name", "Third party first name", "Third party birth date",
    "Third party patronymic", "Phone brand", "Phone model"
)

@Composable
fun BimaScreen(vm: BimaViewModel = hiltViewModel()) {
    // One remembered state per label, created once for the screen.
    val values = remember { BIMA_FIELDS.map { mutableStateOf("") } }
    Screen("Phone insurance") {
        Status(vm.phones.isLoading, vm.phones.error)
        vm.phones.data?.phoneBrand.orEmpty().forEach { brand ->
            Text(brand.name ?: "", Modifier.clickable {
                // Picking a brand fills Phone brand (index 29) and loads that brand's models; a
                // missing id asks for brand 0.
                values[29].value = brand.name ?: ""
                vm.loadModels(brand.id ?: 0)
            })
        }
        Status(vm.models.isLoading, vm.models.error)
        vm.models.data?.phoneModel.orEmpty().forEach { model ->
            Text(model.name ?: "", Modifier.clickable { values[30].value = model.name ?: "" })
        }
        BIMA_FIELDS.forEachIndexed { i, label -> Field(label, values[i]) }
        Button(onClick = {
            val v = values.map { it.value }
            vm.sendRequest(
                v[0], v[1], v[2], v[3], v[4].toIntOrNull() ?: 0, v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26],
                v[27], v[28], v[29], v[30]
            )
        }) { Text("Send request") }
        Status(vm.request.isLoading, vm.request.error)
        vm.request.data?.let { Text("Request ${it.msgId}: ${it.status}") }
    }
}

@Composable
fun CalcBimaPhoneScreen(vm: CalcBimaPhoneViewModel = hiltViewModel()) {
    val state = vm.state
    Screen("Insurance price") {
        Status(state.isLoading, state.isError)
        // Each row pairs a periodicity with its premium and damage limit; a null list shows
        // nothing.
        state.calcList?.calc.orEmpty().forEach {
            Text("${it.periodicity}: ${it.sumPrem} TJS (coverage ${it.riskLimitDamage})")
        }
    }
}

@Composable
fun ListRequestBimaScreen(vm: ListRequestBimaViewModel = hiltViewModel()) {
    val state = vm.state
    Screen("My insurance requests") {
        Status(state.isLoading, state.isError)
        // Each policy line shows its number, status, holder and period as sent by the server.
        state.listRequest?.policies.orEmpty().forEach {
            Text("${it.policyNumber} ${it.status}: ${it.assured}, ${it.edditinalInfo} (${it.startDate} - ${it.endDate})")
        }
        Button(onClick = { vm.getListRequest() }) { Text("Reload") }
    }
}

@Composable
fun DeleteRequestBimaScreen(vm: DeleteRequestBimaViewModel = hiltViewModel()) {
    val number = field()
    // The status starts as cancel and goes as typed, together with the policy number.
    val status = field("cancel")
    val state = vm.state
    Screen("Cancel an insurance request") {
        Field("Policy number", number)
        Field("Status", status)
        Button(onClick = { vm.deleteRequest(number.value, status.value) }) { Text("Cancel request") }
        Status(state.isLoading, state.isError)
        state.deleteRequestBima?.calc?.let { Text("${it.message}") }
    }
}

@Composable
fun TreasureScreen(vm: TreasureViewModel = hiltViewModel()) {
    // The interval field starts at 3 months.
    val interval = field("3")
    val sum = field()
    Screen("Treasure chest") {
        val main = vm.mainState
        Status(main.isLoading, main.message)
        main.data?.let {
            Text("Points: ${it.ball}")
            Text("Deposit: ${it.sumDeposit} of ${it.maxSumDeposit}, ${it.remainingDais} days left")
            // Each market service becomes a button that sends its servId.
            it.marketTreasuer.forEach { service ->
                Button(onClick = { vm.buyServiceTreasure(service.servId) }) {
                    Text("Buy ${service.servName} for ${service.priceBall} points")
                }
            }
        }
        val market = vm.marketState
        Status(market.isLoading, market.message)
        market.data?.let { Text("Market: ${it.mb?.volume} MB, ${it.minut?.volume} min, ${it.sms?.volume} SMS") }
        // The purchase state reports its text as message, while the quit and charge states below
        // use error and success.
        vm.activationState.let { Status(it.isLoading, it.message); it.data?.let { d -> Text("Purchase: ${d.errMsg}") } }
        Button(onClick = { vm.getTreasures() }) { Text("Refresh") }
        Button(onClick = { vm.quitTreasures() }) { Text("Quit") }
        // The Quit line prints activateState's answer.
        vm.activateState.let { Status(it.isLoading, it.error); it.success?.let { d -> Text("Quit: ${d.oErrMsg}") } }
        Field("Interval (months)", interval)
        Field("Sum", sum)
        // Interval goes first and sum second here, while ConnectTreasureScreen passes sum first to
        // its own view model: interval 3 and sum 50 go as (3, 50) here and (50, 3) there.
        Button(onClick = { vm.chargeTreasure(interval.value.toIntOrNull() ?: 0, sum.value.toIntOrNull() ?: 0) }) { Text("Charge") }
        vm.chargeState.let { Status(it.isLoading, it.error); it.success?.let { d -> Text("Charge: ${d.oErrMsg}") } }
    }
}

@Composable
fun ConnectTreasureScreen(vm: ConnectTreasureViewModel = hiltViewModel()) {
    val interval = field("3")
    val sum = field()
    Screen("Treasure chest agreement") {
        val price = vm.priceState
        Status(price.isLoading, price.error)
        price.success?.let {
            Text(it.agreement.header)
            Text(it.agreement.text)
            Text(it.description)
            // Amounts and terms are joined with commas, e.g. 50, 100 and 3, 6 months.
            Text("Amounts: ${it.depositAmount.joinToString { a -> a.amount.toString() }}")
            Text("Terms: ${it.depositTerm.joinToString { t -> t.term.toString() }} months")
            // Only available 1 shows the pay method as available; any other value shows
            // unavailable.
            it.payMethod.forEach { m -> Text("${m.payMethodName}: ${if (m.available == 1) "available" else "unavailable"}") }
        }
        Button(onClick = { vm.activateTreasure() }) { Text("Activate") }
        vm.activateState.let { Status(it.isLoading, it.error); it.success?.let { d -> Text("Activation: ${d.oErrMsg}") } }
        Field("Sum", sum)
        Field("Interval (months)", interval)
        // Sum goes first here, in the same order as the fields above.
        Button(onClick = { vm.chargeTreasure(sum.value.toIntOrNull() ?: 0, interval.value.toIntOrNull() ?: 0) }) { Text("Charge") }
        vm.chargeState.let { Status(it.isLoading, it.error); it.success?.let { d -> Text("Charge: ${d.oErrMsg}") } }
    }
}

@Composable
fun FinanceScreen(vm: FinanceViewModel = hiltViewModel()) {
    val month = field()
    val start = field()
    val end = field()
    Screen("My finance") {
        val history = vm.historyState
        Status(history.isLoading, history.error)
        history.data?.let { model ->
            Text("Charges: ${model.sumCharges}  Payments: ${model.sumPayments}")
            model.events.forEach { Text("${it.startTime} ${it.eventName}: ${it.sumCharge}") }
        }
        Field("Month (yyyy-MM)", month)
        // The month text is wrapped in BodyFinance as typed, with no format check.
        Button(onClick = { vm.loadStatement(BodyFinance(month.value)) }) { Text("Statement") }
        val statement = vm.statementState
        Status(statement.isLoading, statement.error)
        statement.data?.let { model ->
            Text("Charged ${model.sumCharges}, paid ${model.sumPayments}")
            model.charges.forEach { Text("${it.eventName}: ${it.summ}") }
            model.payments.forEach { Text("${it.eventName}: +${it.summ}") }
        }
        Field("From (yyyy-MM-dd)", start)
        Field("To (yyyy-MM-dd)", end)
        // Both dates go to loadFinanceNext as typed strings.
        Button(onClick = { vm.loadFinanceNext(start.value, end.value) }) { Text("Events") }
        val next = vm.financeNextState
        Status(next.isLoading, next.error)
        // Here events may be null and is then skipped, while the history events and the statement
        // lists are read without safe calls.
        next.data?.events.orEmpty().forEach { Text("${it.startTime} ${it.eventName}: ${it.sumCharge} ${it.sumTraffic}") }
    }
}

@Composable
fun TreasureSetScreen(vm: TreasureSetViewModel = hiltViewModel()) {
    Screen("Treasure chest set") {
        Status(vm.laoding.value.isLoading, vm.error.value.error)
        (vm.success.value.data as? List<*>)?.filterIsInstance<TreasureSetModelItem>()?.forEach {
            // data must be a list; only its TreasureSetModelItem entries are shown, so data of
            // another type shows nothing.
            Text("Volume ${it.volume} for ${it.price} points")
        }
    }
}

@Composable
fun TreasureCloseScreen(vm: TreasureCloseViewModel = hiltViewModel()) {
    Screen("Close the treasure chest") {
        // The result text comes from laoding's data, cast to TreasureSetModel; data of another
        // type shows no result line.
        Status(vm.laoding.value.isLoading, vm.error.value.error)
        (vm.laoding.value.data as? TreasureSetModel)?.let { Text(it.resultMsg ?: "") }
    }
}
