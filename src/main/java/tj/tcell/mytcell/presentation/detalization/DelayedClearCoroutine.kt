/*
 * Coroutine block that suspends for ten seconds and then reloads the queue detalization;
 * cancelling its scope during the wait skips the reload.
 */
package tj.tcell.mytcell.presentation.detalization

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import tj.tcell.mytcell.presentation.detalization.queue.QueueViewModel

class DelayedClearCoroutine(private val model: QueueViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(10000L)
        model.loadQueueDetalization()
    }
}
