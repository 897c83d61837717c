package tj.tcell.newtcellhome

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import com.google.firebase.FirebaseApp
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * What Robolectric's one process for many tests needs before each test's Application is made:
 * - the app's onCreate registers its named FirebaseApp once per process: the apps of the test
 *   before are cleared;
 * - Compose hands state writes on through a dispatcher bound to the first test's main looper,
 *   whose queue Robolectric clears between tests: writes are handed on through this test's, and a
 *   hand-on that the test before left queued went with that queue, so its flag starts clear.
 */
class AppTestEnvironment : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        FirebaseApp.clearInstancesForTest()
        applier?.dispose()
        applyPending.set(false)
        applier = Snapshot.registerGlobalWriteObserver {
            if (applyPending.compareAndSet(false, true)) Handler(Looper.getMainLooper()).post {
                applyPending.set(false)
                Snapshot.sendApplyNotifications()
            }
        }
    }

    private companion object {
        var applier: ObserverHandle? = null
        val applyPending = AtomicBoolean()
    }
}
