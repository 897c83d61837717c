/*
 * Compose disposal handle: when its effect is disposed, it removes the stored observer from the
 * owner's lifecycle, so that observer stops receiving events.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverRemover(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
