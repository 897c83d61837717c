/*
 * Callback for a boolean result: on true it launches, in the held scope, a coroutine that reloads
 * the queue after a delay; false does nothing.
 */
package tj.tcell.mytcell.presentation.detalization

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel

class ClearQueueOnResult(
    private val scope: CoroutineScope,
    private val model: QueueViewModel
) : (Boolean) -> Unit {
    override fun invoke(signal: Boolean) {
        if (signal) {
            scope.launch(block = DelayedClearCoroutine(model))
        }
    }
}
