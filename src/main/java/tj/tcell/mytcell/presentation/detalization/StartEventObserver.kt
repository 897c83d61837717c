package tj.tcell.mytcell.presentation.detalization

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import qc.b_2

/**
 * Наблюдатель жизненного цикла: на каждом событии ON_START вызывает e() у переданного объекта.
 */
internal class StartEventObserver(
    private val permissionState: b_2,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other event is ignored, and e() runs again each time the owner returns to started,
        // not only the first time.
        if (event == Lifecycle.Event.ON_START) {
            permissionState.e()
        }
    }
}
