/*
 * Builds the compose screens for ordering and viewing usage details, along with the
 * storage-permission helpers they rely on. MonthView shows two dropdowns, one for the month and
 * one for the year, and reports each pick upward through callbacks. TabScreenTwo stores those
 * picks as a "yyyy-MM" period, a button-enable flag and a price-visibility flag, and the order
 * button then reads all three. Pressing the button sends the period to
 * QueueViewModel.uploadDetalization and opens a dialog that is chosen by the upload result's
 * errCode. TabScreenOne lists daily records, or shows an empty-state text when there are none.
 * PermissionGet and hasStoragePermission both branch on Android R: at R and above they use
 * all-files access, and below it they use the read and write storage permissions.
 */
package tj.tcell.mytcell.presentation.detalization

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.launch

import tj.tcell.odp.R

import tj.tcell.mytcell.data.remote.model.detalization.DailyDet
import tj.tcell.mytcell.data.remote.model.detalization.DetalizationModel
import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel

/**
 * Two cards side by side: the left card picks a month from R.array.array_month and the right card
 * picks a year from listYear. Both must be indexable at first composition, so selectedTabIndex
 * must be a valid month position and listYear must be non-empty. Otherwise the initial values
 * throw. Each pick calls selectedYear(year, two-digit month), then isEnabled(true), then
 * price(...). The price argument is true only when the chosen month is selectedTabIndex and the
 * chosen year is listYear[0].
 */
@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
fun MonthView(
    selectedTabIndex: Int,
    isEnabled: (Boolean) -> Unit,
    price: (Boolean) -> Unit,
    selectedYear: (String, String) -> Unit,
    listYear: List<String>
) {
    // Holds the pixel size of a selector row, measured on layout. Both selector rows write into
    // this one value, and each dropdown takes its width from it.
    var size by remember {
        mutableStateOf(Size.Zero)
    }
    // Month positions are zero-based, so position i is sent upward as month number i + 1,
    // formatted with two digits.
    val getMonth = stringArrayResource(id = R.array.array_month)
    // Because remember has no key, selectedTabIndex only sets the starting label. A later change
    // to that argument does not reset the label.
    var monthPosition by remember {
        mutableStateOf(getMonth[selectedTabIndex])
    }

    // Starts at the first year. listYear[0] is also the reference year for the price check, so the
    // starting month of the first year is the "initial" selection.
    var selectedYearView by remember {
        mutableStateOf(listYear[0])
    }
    // Open flags for the month menu and the year menu. Clicking a selector row toggles its flag,
    // and dismissing the menu or choosing an item clears it.
    var expanded by remember {
        mutableStateOf(false)
    }
    var expandedRemaining by remember {
        mutableStateOf(false)
    }
    // The transition is created once, with current state false and target true, and nothing here
    // changes it afterwards. The arrow angles below therefore come from the flags read inside the
    // lambdas, not from the transition's own state.
    val transitionState = remember {
        MutableTransitionState(expanded).apply {
            targetState = !expanded
        }
    }

    val transition = updateTransition(transitionState, label = "transition")
    // The lambda ignores its state argument, which is why the unused-target lint warning is
    // suppressed. It reads expanded instead, so the month arrow is at 180 degrees while that menu
    // is open and at 0 otherwise.
    val rotationDegree by transition.animateFloat(
        label = "rotationDegree"
    ) {
        if (expanded) 180f else 0f
    }
    // Same approach for the year arrow, which is driven by expandedRemaining.
    val rotationDegreeRemaining by transition.animateFloat(
        label = "rotationDegree"
    ) {
        if (expandedRemaining) 180f else 0f
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 32.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The two cards share the row width equally through matching 0.4 weights, with a 32dp
        // spacer between them.
        Card(
            modifier = Modifier.weight(0.4f),
            shape = RoundedCornerShape(18.dp),
            border = BorderStroke(2.dp, GrayColor),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The click area is this inner row, and the same row is measured to size the
                // dropdown below it.
                Row(
                    modifier = Modifier
                        .clickable { expanded = !expanded }
                        .padding(8.dp)
                        .onGloballyPositioned { coordinates ->
                            size = coordinates.size.toSize()
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = monthPosition,
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .padding(end = 8.dp)
                            .height(30.dp),
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center
                    )
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = "Spinner",
                        modifier = Modifier.rotate(rotationDegree)
                    )
                }

                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    // The menu takes the width of the measured selector row
                    modifier = Modifier.width(with(LocalDensity.current) { size.width.toDp() })
                ) {
                    // Example: choosing the third month while the year is "2023" calls
                    // selectedYear("2023", "03"). It then calls price(true) only if
                    // selectedTabIndex is 2 and "2023" is listYear[0]; any other month or year
                    // gives price(false).
                    getMonth.forEachIndexed { index, month ->
                        DropdownMenuItem(
                            onClick = {
                                monthPosition = month
                                expanded = false
                                selectedYear(selectedYearView, "%02d".format(index + 1))
                                isEnabled(true)
                                price(index == selectedTabIndex && selectedYearView == listYear[0])
                            }) {
                            Text(
                                text = month
                            )
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.width(32.dp))

        Card(
            modifier = Modifier.weight(0.4f),
            shape = RoundedCornerShape(18.dp),
            border = BorderStroke(2.dp, PrimaryColor),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .clickable { expandedRemaining = !expandedRemaining }
                        .padding(8.dp)
                        .onGloballyPositioned { coordinates ->
                            size = coordinates.size.toSize()
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = selectedYearView,
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .padding(end = 8.dp)
                            .height(30.dp),
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center
                    )
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = "Spinner",
                        modifier = Modifier.rotate(rotationDegreeRemaining)
                    )
                }

                DropdownMenu(
                    expanded = expandedRemaining,
                    onDismissRequest = { expandedRemaining = false },
                    modifier = Modifier.width(with(LocalDensity.current) { size.width.toDp() })
                ) {
                    // The month number is recovered from the currently displayed label. If the
                    // label is the fifth array entry, indexOf returns 4 and the month is sent as
                    // "05". Duplicate names in the array would resolve to the first match.
                    listYear.forEach { year ->
                        DropdownMenuItem(
                            onClick = {
                                selectedYearView = year
                                expandedRemaining = false
                                val monthIndex = getMonth.indexOf(monthPosition)
                                selectedYear(year, "%02d".format(monthIndex + 1))
                                isEnabled(true)
                                price(monthIndex == selectedTabIndex && year == listYear[0])
                            }) {
                            Text(
                                text = year
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Obtains storage access. At Android R and above, it opens the system settings screen for this
 * app's all-files access. Below R, it asks for the read and write external-storage permissions
 * each time the hosting lifecycle resumes.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionGet(){
    val cc = LocalContext.current
    val permissionsRequiredN = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    val permissionState = rememberMultiplePermissionsState(permissions = permissionsRequiredN)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // The "package:<name>" URI points the settings screen at this app's own entry, not at the
        // general list of apps.
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data =
            Uri.parse(String.format("package:%s", cc.packageName))
        cc.startActivity(intent)

    } else {
         val lifecycleOwner = (LocalLifecycleOwner.current)
        // Keyed on the lifecycle owner, so the observer is added once per owner and removed when
        // the effect leaves composition or the owner changes. LifecycleRegistry replays events up
        // to the current state, so adding the observer to an already resumed owner triggers
        // onResume straight away.
        DisposableEffect(key1 = lifecycleOwner, effect = {
            val observer = object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    // Both permissions are requested together on every resume, not just once.
                    permissionState.launchMultiplePermissionRequest()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        })
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            permissionState.permissions.forEach { perm ->
                when (perm.permission) {
                    Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        when {
                            perm.hasPermission -> {
                            }
                            perm.shouldShowRationale -> {
                            }
                            perm.isPermanentlyDenied() -> {
                            }
                        }
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        when {
                            perm.hasPermission -> {
                            }
                            perm.shouldShowRationale -> {
                            }
                            perm.isPermanentlyDenied() -> {
                            }
                        }
                    }
                }
            }
        }
    }
}


/**
 * Shows the daily records in a lazy list, one DailyDetalization row per item. If the list is
 * empty, it shows a centered no_detalization message instead.
 */
@Composable
fun TabScreenOne(
    dailyDet: List<DailyDet>
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            modifier = Modifier.height(16.dp)
        )
        if (dailyDet.isNotEmpty()) {
            LazyColumn {
                items(dailyDet) { item ->
                    DailyDetalization(item)
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.no_detalization),
                    modifier = Modifier.padding(horizontal = 32.dp),
                    fontWeight = FontWeight.Normal,
                    fontFamily = RegularFont,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}


/**
 * The order tab. Its top section shows the queued requests held by QueueViewModel. Below that, a
 * MonthView is built from detalizationModel.queueList, followed by an order button. The button
 * uploads the chosen period and opens a result dialog. The view model defaults to the
 * Hilt-provided instance for this navigation scope.
 */
@Composable
fun TabScreenTwo(
    model: QueueViewModel = hiltViewModel(),
    detalizationModel: DetalizationModel,
    ) {
    // queueState supplies the queued items and an error text. uploadState carries the response to
    // the last upload, whose errCode and errMsg choose and fill the dialog.
    val detalizationList = model.queueState
    val queueModel = model.uploadState
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // SimpleDateFormat uses the device's default locale and time zone, so the current period is
    // the local calendar month.
    val nowMonth = SimpleDateFormat("yyyy-MM").format(Date())
    // Starts as the current period. It is replaced by "year-MM" from the MonthView callback
    // whenever the user picks a month or year.
    var month by remember {
        mutableStateOf(nowMonth.toString())
    }
    // Characters 5 to 7 are the month digits after a four-digit year and a dash. For March this
    // gives "03", and that becomes selectedTabIndex 2 further down.
    val selectionMonth = nowMonth.substring(5, 7)
    // PermissionGet is composed only while this flag is true.
    val isAllowed = remember{
       mutableStateOf(false)
    }
    if (isAllowed.value) {
        PermissionGet()
    }
    if (!detalizationList.error.isNullOrEmpty()) {
        Text(text = detalizationList.error)
    }
    // A single visibility flag is shared by both result dialogs. The order button sets it to true,
    // and each dialog receives the setter to close itself.
    val (showDialog, setShowDialog) = remember {
        mutableStateOf(false)
    }
    // The two checks are complementary. errCode 999998 shows QueueErrorDialog, and any other code
    // shows QueueCreatedDialog. In both cases, confirming launches getQueueDetalization in this
    // composition's scope so the queue list is fetched again.
    if (queueModel.data != null) {
        if (queueModel.data.errCode != 999998) {
            QueueCreatedDialog(queueModel.data.errMsg, showDialog, setShowDialog) { confirmed ->
                if (confirmed) {
                    scope.launch {
                        model.getQueueDetalization()
                    }
                }
            }
        }
        if (queueModel.data.errCode == 999998) {
            QueueErrorDialog(queueModel.data.errMsg, showDialog, setShowDialog) { confirmed ->
                if (confirmed) {
                    scope.launch {
                        model.getQueueDetalization()
                    }
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F5FA)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The queue block appears only once queue data exists. It is capped at 250dp high, so a
        // long queue scrolls inside this box and does not push the order controls down.
        if (detalizationList.data != null) {
            VerticalSpacer(32.dp, Modifier)
            Column(
                modifier = Modifier
                    .heightIn(0.dp, 250.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                // This log runs on every recomposition of this column, not once per load.
                Log.e("TAG", "QUEUE MSG: " + detalizationList.data.queue)
                LazyColumn {
                    // Each QueueItem receives the view model, context and scope, so it can start
                    // its own actions from inside the row.
                    items(detalizationList.data.queue) { queue ->
                        QueueItem(queue, model, context, scope)
                    }
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
        }

        Column(
            modifier = Modifier.background(Color(0xFFF7F5FA)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Controls the order button's enabled state. MonthView's callbacks set it to true
            // after every pick.
            var isMonthEnabled by remember {
                mutableStateOf(true)
            }
            // Starts as true, so the button shows no price until the user picks a period other
            // than the starting month of the first year.
            var isPriceHidden by remember {
                mutableStateOf(true)
            }
            Image(
                painter = painterResource(id = R.drawable.ic_detalization),
                contentDescription = "",
                modifier = Modifier
                    .height(60.dp)
                    .width(60.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.order_detalization_title),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = RegularFont
            )
            Spacer(modifier = Modifier.height(16.dp))
            // When the year list is null, no selector is shown, and month stays at the current month.
            detalizationModel.queueList?.let { years ->
                MonthView(
                    selectedTabIndex = selectionMonth.toInt() - 1,
                    isEnabled = { isMonthEnabled = it },
                    price = { isPriceHidden = it },
                    selectedYear = { selectedYear, selectedMonth ->
                        month = selectedYear + "-" + selectedMonth
                    },
                    listYear = years
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(id = R.string.order_detalization_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                color = GrayColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = MediumFont,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(48.dp))
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // The dialog is shown in the same click that starts the upload, and its content
                // comes from whatever uploadState holds when it is composed.
                Button(
                    onClick = {
                        Log.e("TAG", "selectedPeriod: " + month)
                        model.uploadDetalization(month)
                        setShowDialog(true)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = isMonthEnabled,
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = PrimaryColor,
                        contentColor = Color.White
                    )
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With the price visible, the label reads as the order text, a dash,
                        // detalizationModel.downloadPrice and the currency string. With the price
                        // hidden, it is the order text alone.
                        val buttonText = if (isPriceHidden) {
                            stringResource(id = R.string.order_detalization)
                        } else {
                            stringResource(id = R.string.order_detalization) + " - " + detalizationModel.downloadPrice + " " +
                                stringResource(id = R.string.currency)
                        }
                        Text(
                            text = buttonText,
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.order_detalization_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                color = TextSecondaryColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = RegularFont,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Reports whether storage access is already held, using the same split as PermissionGet. At
 * Android R and above it only checks all-files access through
 * Environment.isExternalStorageManager. Below R, both read and write must be granted; if either is
 * missing it returns false.
 */
fun hasStoragePermission(context: Context): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return Environment.isExternalStorageManager()
    }
    val readGranted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
    val writeGranted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
    return readGranted && writeGranted
}
