/*
 * Compose pieces for the detalization tabs: colours, font families, a spacer, a card per ordered
 * report, a line per daily record, two message dialogs and permission helpers over Accompanist's
 * PermissionState. A report card's button hands the queue id and month to
 * QueueViewModel.downloadDetalization. The caller owns dialog visibility: a dialog draws only
 * while show is true, and it reports closing through setShow(false) and then onResult.
 * isPermanentlyDenied issues the permission request itself and answers true only once that request
 * has come back refused.
 */
package tj.tcell.mytcell.presentation.detalization

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale as statusShouldShowRationale
import kotlinx.coroutines.CoroutineScope
import tj.tcell.mytcell.data.remote.model.detalization.DailyDet
import tj.tcell.mytcell.data.remote.model.detalization.orders.Queue
import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel
import tj.tcell.odp.R

// The pieces the detalization tabs are drawn with.

val GrayColor = Color(0xFF8E8E93)
val PrimaryColor = Color(0xFF7B1FA2)
val TextSecondaryColor = Color(0xFF5E5E66)

/**
 * Both families resolve to the platform sans-serif, so regular and medium text differ only where a
 * caller also sets a font weight.
 */
val RegularFont: FontFamily = FontFamily.SansSerif
val MediumFont: FontFamily = FontFamily.SansSerif

/**
 * The caller's modifier is required, and only a height is appended to it, so the spacer adds
 * vertical space alone.
 */
@Composable
fun VerticalSpacer(height: Dp, modifier: Modifier) {
    Spacer(modifier = modifier.height(height))
}

/** One ordered report: its month and state, with a button that downloads and opens it. */
@Composable
fun QueueItem(queue: Queue, model: QueueViewModel, context: Context, scope: CoroutineScope) {
    // A null month is shown as an empty line and is also passed to the download. The button then
    // reads the label followed by a lone space.
    val month = queue.month ?: ""
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(modifier = Modifier.padding(8.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = month)
                // The report's errMsg serves as its state line, drawn grey, and is empty when
                // null.
                Text(text = queue.errMsg ?: "", color = GrayColor)
            }
            // A missing queueId is passed as 0 rather than skipping the download call.
            Button(onClick = { model.downloadDetalization(context, queue.queueId ?: 0, month) }) {
                Text(text = stringResource(id = R.string.download_detalization) + " " + month)
            }
        }
    }
}

/** One call, SMS or session of the daily detalization. */
@Composable
fun DailyDetalization(item: DailyDet) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        // Nulls become empty strings, so a record with no start time or dialed number still draws
        // the two-space gap.
        Text(text = (item.startTime ?: "") + "  " + (item.dialed ?: ""))
        // A null charge leaves only the currency label and the traffic on the grey line.
        Text(text = (item.sumCharge ?: "") + " " + stringResource(id = R.string.currency) + "  " + (item.sumTraffic ?: ""), color = GrayColor)
    }
}

/**
 * Both public dialogs draw the same QueueDialog body; they differ only by name.
 */
@Composable
fun QueueCreatedDialog(message: String, show: Boolean, setShow: (Boolean) -> Unit, onResult: (Boolean) -> Unit) {
    QueueDialog(message, show, setShow, onResult)
}

@Composable
fun QueueErrorDialog(message: String, show: Boolean, setShow: (Boolean) -> Unit, onResult: (Boolean) -> Unit) {
    QueueDialog(message, show, setShow, onResult)
}

@Composable
private fun QueueDialog(message: String, show: Boolean, setShow: (Boolean) -> Unit, onResult: (Boolean) -> Unit) {
    // Nothing is composed while show is false. Dismissing from outside and pressing OK both hide
    // the dialog first, then report false or true to onResult.
    if (show) {
        AlertDialog(
            onDismissRequest = { setShow(false); onResult(false) },
            text = { Text(text = message) },
            confirmButton = {
                TextButton(onClick = { setShow(false); onResult(true) }) { Text(text = stringResource(id = R.string.detalization_ok)) }
            }
        )
    }
}

/**
 * Flattens status.isGranted into a Boolean that callers read directly on the state.
 */
@OptIn(ExperimentalPermissionsApi::class)
val PermissionState.hasPermission: Boolean get() = status.isGranted

/**
 * The import alias keeps the status extension's name apart from this one on PermissionState.
 */
@OptIn(ExperimentalPermissionsApi::class)
val PermissionState.shouldShowRationale: Boolean get() = status.statusShouldShowRationale

/**
 * Denied, and the system will no longer ask: a request came back denied with no rationale due. Before
 * the first request there is no rationale either, so then the permission is asked for instead.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionState.isPermanentlyDenied(): Boolean {
    // Keyed on permission: refused resets to false when a different permission is passed and
    // otherwise survives recomposition.
    var refused by remember(permission) { mutableStateOf(false) }
    // A request cut short (by another one in flight) comes back with no answer.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { if (it[permission] == false) refused = true }
    // denied is true both before the first request and after a final refusal, because the system
    // offers no rationale in either case. refused is what tells the two apart.
    val denied = !hasPermission && !shouldShowRationale
    // Runs whenever denied changes. While the permission is denied and not yet refused, it
    // launches a request. A grant leaves refused false, and the new status turns denied false.
    LaunchedEffect(denied) { if (denied && !refused) launcher.launch(arrayOf(permission)) }
    // Example: on first composition, with no grant and no rationale, denied is true and refused
    // false, so this returns false and requests. If the user refuses and no rationale follows,
    // refused becomes true and this returns true.
    return denied && refused
}
