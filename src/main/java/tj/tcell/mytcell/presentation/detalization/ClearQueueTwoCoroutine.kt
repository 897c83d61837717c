/*
 * Coroutine block that asks the view model to reload the queue detalization when launched; the
 * scope it receives is never read.
 */
package tj.tcell.mytcell.presentation.detalization

import kotlinx.coroutines.CoroutineScope

import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel

class ClearQueueTwoCoroutine(private val model: QueueViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadQueueDetalization()
    }
}
