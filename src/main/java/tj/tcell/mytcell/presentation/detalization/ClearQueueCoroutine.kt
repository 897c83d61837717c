/*
 * Coroutine block that reloads the queue detalization through the view model when launched; its
 * scope argument goes unused.
 */
package tj.tcell.mytcell.presentation.detalization

import kotlinx.coroutines.CoroutineScope

import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel

class ClearQueueCoroutine(private val model: QueueViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadQueueDetalization()
    }
}
